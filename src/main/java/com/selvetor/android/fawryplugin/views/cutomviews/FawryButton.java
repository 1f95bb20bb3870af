/*
 * Image button that, once built, shows a logo picked from a style attribute or the global
 * FawrySdk.styles and starts the payment activity when tapped. Every constructor sends its
 * attributes to applyStyleAttributes; the Context-only one passes null, so the attribute read
 * falls back to its default of 0.
 */
package com.selvetor.android.fawryplugin.views.cutomviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.selvetor.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.selvetor.android.fawryplugin.R;

public class FawryButton extends AppCompatImageButton {


    public FawryButton(Context context) {
        super(context);
        applyStyleAttributes(context, null);
    }

    public void applyStyleAttributes(final Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.fawry_button_style, 0, 0);
        // Removing the background leaves only the logo image visible.
        setBackground(null);
        try {
            int style = array.getInt(R.styleable.fawry_button_style_button_style, 0);
            // The merchant logo is used when the XML value equals STYLE1's ordinal or the global
            // style is STYLE1; STYLE2 gives the header logo, and any other case sets no image.
            if (style == FawrySdk.Styles.STYLE1.ordinal() || FawrySdk.styles == FawrySdk.Styles.STYLE1) {
                this.setImageResource(R.drawable.fawry_plugin_merchant_logo);
            } else if (FawrySdk.styles == FawrySdk.Styles.STYLE2)
                this.setImageResource(R.drawable.fawry_plugin_app_bar_header_logo);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws; it must not be
            // used afterwards.
            array.recycle();
        }

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FawrySdk.startPaymentActivity(context);
            }
        });
    }

    public FawryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttributes(context, attrs);
    }

    public FawryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyleAttributes(context, attrs);
    }
}
