/*
 * Inflates either a course cell or a load-more footer for a paginated list, then fills each holder
 * from the adapter's data or its progress flag. Creation picks the layout by view type, and
 * binding picks the work by holder class.
 */
package com.garratia.edugram.views.home.coursesDetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.baseclasses.LoadMoreVH
import com.garratia.edugram.baseclasses.PaginatedAdapter
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.views.home.PopularCoursesViewHolder

/**
 * The optional listener is handed to every course holder it creates, so holders receive null when
 * none is given.
 */
class CoursesAdapter(
    val listener : ((Any?) -> Unit)? = null,
) : PaginatedAdapter<Any>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        val view : View
        // view type 1 is the load-more footer
        return if (viewType == 1){
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.loader_more_item, parent, false)
            LoadMoreVH(view) as BaseViewHolder<Any>
        } else {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_popular_course, parent, false)
            // Replaces the inflated layout params so each cell spans the parent's width and wraps
            // its content's height.
            view.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val vh = PopularCoursesViewHolder(view)
            vh.listenerVH = listener
            vh as BaseViewHolder<Any>
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is PopularCoursesViewHolder)
            // Items at course positions must be EachProduct, or this cast throws.
            holder.initialize(data [position] as EachProduct)
        else if (holder is LoadMoreVH)
            // The footer gets the adapter's showProgress flag rather than a list item.
            holder.initialize(showProgress)
    }
}
