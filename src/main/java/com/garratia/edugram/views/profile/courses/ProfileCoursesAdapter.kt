/*
 * Creates holders for the paged course list. View type 1 gets the loading-more row, and any other
 * type gets a course row wired to the listener passed in.
 */
package com.garratia.edugram.views.profile.courses

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.baseclasses.LoadMoreVH
import com.garratia.edugram.baseclasses.PaginatedAdapter
import com.garratia.edugram.dataLayer.models.EachProduct

class ProfileCoursesAdapter(val listerner: ((Any?) -> Unit)? = null) :
    PaginatedAdapter<Any>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.loader_more_item, parent, false)
            return LoadMoreVH(view) as BaseViewHolder<Any>
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_profile_course, parent, false)
            // Every course holder gets the same listener, so its taps reach the owning screen.
            return ProfileCourseVH(view).apply { listenerVH = listerner } as BaseViewHolder<Any>
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is ProfileCourseVH) {
            // Course rows are bound by casting the item at this position to EachProduct. The
            // loader row receives only showProgress.
            holder.initialize(data[position] as EachProduct)
        } else if (holder is LoadMoreVH) {
            holder.initialize(showProgress)
        }
    }
}
