/*
 * Adapter that inflates one shared row layout for each pending assignment and gives each new
 * holder the click callback passed to its constructor. Binding casts the holder back to the
 * assignment type and hands it the item at the bound position.
 */
package com.garratia.edugram.views.managedCourses.evaluate.pending

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.PendingAssignmentItem

class PendingAssignmentAdapter(val listerner: ((Any?) -> Unit)? = null) : BaseAdapter<PendingAssignmentItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PendingAssignmentItem> {
        return PendingAssignmentVH(LayoutInflater.from(parent.context).inflate(R.layout.item_pendinging_item, parent, false)).apply {
            listenerVH = listerner
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<PendingAssignmentItem>).initialize(data[position])
    }

}
