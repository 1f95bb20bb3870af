package com.garratia.edugram.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyboardHelper {

    /** Hides the soft keyboard of the activity behind [ctx], if a view of it has the focus. */
    fun dismiss(ctx: Context) {
        val focused = (ctx as? Activity)?.currentFocus ?: return
        (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
