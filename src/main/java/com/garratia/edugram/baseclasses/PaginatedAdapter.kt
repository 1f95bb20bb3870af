/*
 * Adds an optional loading footer after the data rows when showProgress is true.
 */
package com.garratia.edugram.baseclasses

abstract class PaginatedAdapter<T> : BaseAdapter<T>() {
    var showProgress = false
    override fun getItemCount() = data.size + showProgress.toInt()


    /**
     * With 5 items and progress shown, position 5 is the footer.
     */
    override fun getItemViewType(position: Int) = if (position == data.size) LOADING else ITEM

    private fun Boolean.toInt(): Int {
        return if (this) 1 else 0
    }

    companion object {
        const val ITEM = 0
        const val LOADING = 1
    }
}
