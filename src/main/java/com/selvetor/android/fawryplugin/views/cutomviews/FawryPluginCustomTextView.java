/*
 * Text view whose only constructor takes a Context and attributes, so layout inflation creates it.
 * It obtains the textSize attribute and recycles the array before returning.
 */
package com.selvetor.android.fawryplugin.views.cutomviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FawryPluginCustomTextView extends AppCompatTextView {

    public FawryPluginCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read the text size attribute
        TypedArray attributeArray = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textSize});


        attributeArray.getDimensionPixelSize(0, 0);

        attributeArray.recycle();
    }

}
