/*
 * Adapter for the assignment list: it inflates one AssignmentVH per row and gives each holder the
 * same click listener, which may be null.
 */
package com.garratia.edugram.views.course_details.assignments

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Assignment

class ListCourseAssignmentsAdapter (
    val listerner: ((Any?) -> Unit)? =null
): BaseAdapter<Assignment>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Assignment> {
        return AssignmentVH(LayoutInflater.from(parent.context).inflate(R.layout.item_course_assignment, parent, false)).apply {
            listenerVH = listerner
        }
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns AssignmentVH instances.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<Assignment>).initialize(data[position])
    }
}
