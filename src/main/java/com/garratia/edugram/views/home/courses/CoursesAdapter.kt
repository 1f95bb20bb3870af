/*
 * Builds the cells for a paged course list: one view type gives a load-more footer and the others
 * give a course card. Each course card gets the adapter's listener, so tap events from a cell
 * reach whoever created the adapter. Binding reads from the base class's data list and its
 * showProgress flag.
 */
package com.garratia.edugram.views.home.courses

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.baseclasses.LoadMoreVH
import com.garratia.edugram.baseclasses.PaginatedAdapter
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.views.home.PopularCoursesViewHolder

class CoursesAdapter(val listerner: ((Any?) -> Unit)? = null) : PaginatedAdapter<Any>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {

        // Type 1 is the footer. Type 0 and any other value both inflate a course card, so an
        // unexpected type still shows a course.
        return when (viewType) {
            0-> {
                var v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_popular_course, parent, false)
                PopularCoursesViewHolder(v).apply {
                    listenerVH = listerner
                }
            }

            1 -> {
                var v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.loader_more_item, parent, false)
                LoadMoreVH(v)
            }

            else -> {
                var v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_popular_course, parent, false)
                PopularCoursesViewHolder(v).apply {
                    listenerVH = listerner
                }
            }

        }
    }


    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Items at course-card positions must be EachProduct, because the cast is unchecked. The
        // footer binds only showProgress. A holder of any other type is left unbound.
        when (holder) {
            is PopularCoursesViewHolder -> holder.initialize(data[position] as EachProduct)
            is LoadMoreVH -> holder.initialize(showProgress)
        }
    }

}
