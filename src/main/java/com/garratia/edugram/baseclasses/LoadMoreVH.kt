/*
 * Footer row that shows or hides a spinning progress bar, driven by a Boolean item.
 */
package com.garratia.edugram.baseclasses

import android.view.View
import android.widget.ProgressBar

import com.garratia.edugram.R

class LoadMoreVH(view: View) : BaseViewHolder<Any>(view) {

    /**
     * Items reaching this holder must be Booleans, or the cast throws.
     */
    override fun initialize(item: Any) {
        initialize(item as Boolean)
    }

    fun initialize(item: Boolean) {
        super.initialize(item)

        itemView.findViewById<ProgressBar>(R.id.progress_bar).isIndeterminate = true
        itemView.findViewById<ProgressBar>(R.id.progress_bar).visibility = if (item) View.VISIBLE else View.GONE
    }
}
