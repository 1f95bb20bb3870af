/*
 * Builds and fills the rows of a paged managed-course list: view type 1 becomes a loading footer,
 * and every other type becomes a course row wired to the optional click listener.
 */
package com.garratia.edugram.views.managedCourses

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.baseclasses.LoadMoreVH
import com.garratia.edugram.baseclasses.PaginatedAdapter
import com.garratia.edugram.dataLayer.models.EachCourse

class ManagedCourseAdapter(val listerner:((Any?)->Unit)? = null) : PaginatedAdapter<Any>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {


        // Anything other than view type 1 becomes a ManagedCourseVH.
        return when (viewType) {

            //Footer
            1 -> LoadMoreVH(
                LayoutInflater.from(parent.context).inflate(R.layout.loader_more_item, parent, false)
            )
            else -> ManagedCourseVH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_managed, parent, false)
            ).apply { listenerVH = listerner }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {

        when (holder) {
            is ManagedCourseVH -> {
                // Non-footer positions must hold an EachCourse, or this cast throws; the footer is
                // bound to showProgress instead.
                holder.initialize(data[position] as EachCourse)
            }
            is LoadMoreVH -> {
                holder.initialize(showProgress)
            }
        }

    }
}
