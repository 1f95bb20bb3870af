/*
 * Creates one CourseReviewVH per row from item_review and gives each holder the adapter's
 * listener. Binding passes the review at that position to the holder's initialize.
 */
package com.garratia.edugram.views.course_details.reviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Review

class CourseReviewAdapter(val listerner: ((Any?) -> Unit)? = null) : BaseAdapter<Review>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Review> {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_review, parent, false)
        val vh = CourseReviewVH(view)
        // The listener may be null, and CourseReviewVH sets no click handler of its own.
        vh.listenerVH = listerner
        return vh
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<*>,
        position: Int
    ) {
        (holder as BaseViewHolder<Review>).initialize(data[position])
    }

}
