/*
 * RecyclerView adapter for Instructor rows. Each holder inflates item_instructor and gets the
 * adapter's optional tap callback. It is then bound from the inherited data list by position.
 */
package com.garratia.edugram.views.course_details.instructors

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Instructor

class CourseInstructorAdapter(val listerner: ((Any?) -> Unit)? = null) : BaseAdapter<Instructor>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Instructor> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_instructor, parent, false)
        val vh = InstructorVH(view)
        // Every holder shares this one callback. When it is null, InstructorVH ignores taps.
        vh.listenerVH = listerner
        return vh
    }

    /**
     * The cast below holds because onCreateViewHolder only ever creates InstructorVH.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<Instructor>).initialize(data[position])
    }
}
