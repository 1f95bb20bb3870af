/*
 * Button that drops touches while another window covers it. Its only constructor takes attributes,
 * so it is built through layout inflation.
 */
package com.selvetor.android.fawryplugin.views.cutomviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class FawryPluginCustomButton extends AppCompatButton {

    public FawryPluginCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributeArray = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textSize});
        attributeArray.recycle();

        // Set the button filter touches flag
        setFilterTouchesWhenObscured(true);
    }

}
