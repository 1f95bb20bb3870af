/*
 * Supplies review rows to a RecyclerView: each new holder is a TrackReviewVH inflated from
 * item_review and given the adapter's listener, and binding hands that holder the CourseReview at
 * its position.
 */
package com.garratia.edugram.views.trackDetails.reviews

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.CourseReview

class TrackReviewAdapter(val listerner: ((data: Any?) -> Unit)? = null) :
    BaseAdapter<CourseReview>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CourseReview> {
        return TrackReviewVH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_review, parent, false)
        ).also {
            it.listenerVH = listerner
        }

    }

    /**
     * The cast holds because onCreateViewHolder only ever creates TrackReviewVH holders.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<CourseReview>).initialize(data[position])
    }
}
