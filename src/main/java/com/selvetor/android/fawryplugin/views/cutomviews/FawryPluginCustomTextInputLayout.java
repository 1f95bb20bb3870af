package com.selvetor.android.fawryplugin.views.cutomviews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Floating-label wrapper of the plugin's input fields; it shows a field's error under it
 * (setError, setErrorEnabled).
 */
public class FawryPluginCustomTextInputLayout extends TextInputLayout {

    public FawryPluginCustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
