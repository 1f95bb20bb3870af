// Replacement for ReadMoreTextView (com.borjabravo:readmoretextview, JCenter-only): a TextView that shows
// long text collapsed to a few lines (ending in an ellipsis) and expands or collapses it on a tap.
package com.borjabravo.readmoretextview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ReadMoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var expanded = false

    init {
        ellipsize = TextUtils.TruncateAt.END
        maxLines = COLLAPSED_LINES
        setOnClickListener {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
        }
    }

    private companion object {
        const val COLLAPSED_LINES = 3
    }
}
