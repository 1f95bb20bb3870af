package com.selvetor.android.fawryplugin.views.cutomviews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Text field of the plugin's forms, placed inside a FawryPluginCustomTextInputLayout.
 */
public class FawryPluginCustomEditText extends TextInputEditText {

    public FawryPluginCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
