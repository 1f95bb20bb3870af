package com.garratia.edugram.views.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Makes the [count] avatars of [OverlappedImages] overlap: each one after the first slides under its neighbour. */
class Decorator(private val count: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position <= 0 || position >= count) return
        val overlap = -(10 * view.resources.displayMetrics.density).toInt()
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) outRect.right = overlap else outRect.left = overlap
    }
}
