// Stands in for com.kingfisher.easyviewindicator.RecyclerViewIndicator (page dots under a RecyclerView;
// not served by any registry here): one dot per item, the first visible item's dot filled.
package com.kingfisher.easyviewindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var recyclerView: RecyclerView? = null
    private var itemCount = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) = invalidate()
        })
        forceUpdateItemCount()
    }

    fun forceUpdateItemCount() {
        itemCount = recyclerView?.adapter?.itemCount ?: 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val current = (recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val r = height / 4f
        for (i in 0 until itemCount) {
            paint.color = if (i == current) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(r * 2 + i * r * 4, height / 2f, r, paint)
        }
    }
}
