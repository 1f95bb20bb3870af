/*
 * One home-screen row showing a titled horizontal strip of courses with page indicators and
 * snapping. The inner adapter, the "more" click handler and the scrolling helpers are set up once
 * per holder, while initialize swaps in each section's title and products on rebind. Clicks go out
 * through listenerVH: course clicks pass through unchanged, and "more" clicks are wrapped with
 * MORE_CLICKED.
 */
package com.garratia.edugram.views.home.home_tab

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.views.home.PopularCourseAdapter
import kotlinx.android.synthetic.main.cell_home_course.view.*

class HomeCourseViewHolder(containerView: View) :
    BaseViewHolder<Pair<String, List<EachProduct>>>(containerView) {

    // The lambda reads listenerVH each time a course is clicked, so it picks up the listener the
    // adapter assigns after construction.
    private val adapter = PopularCourseAdapter { listenerVH?.invoke(it) }


    init {
        containerView.tvMore.setOnClickListener {
            // Sends the row's current data paired with MORE_CLICKED, so the receiver can tell this
            // from a plain course click.
            listenerVH?.invoke(Pair(data, MORE_CLICKED))
        }
        with(containerView) {
            rvcourses.adapter = adapter
            rvcourses.setHasFixedSize(true)
            indcators.setRecyclerView(rvcourses)
            // Attached only in init because holders are reused, and attaching a second snap helper
            // to the same RecyclerView throws IllegalStateException.
            LinearSnapHelper().attachToRecyclerView(rvcourses)

        }
    }

    override fun initialize(item: Pair<String, List<EachProduct>>) {
        super.initialize(item)
        with(itemView) {
            tvSection.text = item.first
            // An empty list hides the strip, but the adapter still gets the empty list, so no
            // stale courses remain for the next bind.
            rvcourses.visibility = if (item.second.isNullOrEmpty()) View.GONE else View.VISIBLE
            adapter.setAllDataSet(item.second)
            // Runs after the new data is set, so the indicator count matches this section rather
            // than the previous one.
            itemView.indcators.forceUpdateItemCount()
        }
    }

}
