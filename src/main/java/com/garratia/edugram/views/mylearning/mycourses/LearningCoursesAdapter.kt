/*
 * Builds and binds the rows of the learning-courses list on top of PaginatedAdapter. View type 1
 * becomes a load-more footer and any other type becomes a course row, and the adapter's click
 * callback is handed to every holder it creates.
 */
package com.garratia.edugram.views.mylearning.mycourses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.baseclasses.LoadMoreVH
import com.garratia.edugram.baseclasses.PaginatedAdapter

class LearningCoursesAdapter(
    val listerner: ((Any?) -> Unit)? = null
) : PaginatedAdapter<Any>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Any> {

        val itemView: View
        val mViewHolder = if (viewType == 1) {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.loader_more_item, parent, false)
            LoadMoreVH(itemView) as BaseViewHolder<Any>
        } else {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mylearning_course, parent, false)
            LearningCoursesVH(itemView) as BaseViewHolder<Any>
        }
        // Set once per created holder, so a recycled holder keeps the same callback.
        mViewHolder.listenerVH = listerner
        return mViewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Course rows get the item at this position; any other holder is treated as the footer and
        // gets the showProgress flag instead of an item.
        if (holder is LearningCoursesVH)
            (holder as BaseViewHolder<Any>).initialize(data[position])
        else
            (holder as BaseViewHolder<Any>).initialize(showProgress)
    }
}
