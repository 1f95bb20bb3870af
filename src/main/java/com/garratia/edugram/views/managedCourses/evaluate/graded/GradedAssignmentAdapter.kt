/*
 * Turns GradedAssignmentItem entries into rows built from item_graded_item. It hands the optional
 * click listener, null by default, to each holder it creates.
 */
package com.garratia.edugram.views.managedCourses.evaluate.graded

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.GradedAssignmentItem

class GradedAssignmentAdapter(val listerner:((Any?)->Unit)?= null): BaseAdapter<GradedAssignmentItem>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<GradedAssignmentItem> {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_graded_item, parent, false)
        return GradedAssignmentVH(itemView).apply {
            listenerVH =listerner
        }
    }
    /**
     * The cast holds because onCreateViewHolder only creates GradedAssignmentVH. data[position]
     * supplies the item for the row.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<GradedAssignmentItem>).initialize(data[position])
    }
}
