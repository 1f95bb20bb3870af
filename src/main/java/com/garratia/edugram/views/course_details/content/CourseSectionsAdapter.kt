/*
 * Feeds course sections into a list, giving each row a SectionViewHolder built from the section
 * layout. Each holder receives the guest flag and the shared click callback. Binding hands that
 * holder the section at its position from the inherited data list.
 */
package com.garratia.edugram.views.course_details.content

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Section

class CourseSectionsAdapter(
    private val isGust: Boolean = true,
    val listernerAdapter: ((Any?) -> Unit)? = null
) : BaseAdapter<Section>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Section> {
        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_course_section,
                parent,
                false
            )
        val sessionVH = SectionViewHolder(itemView, isGust)
        // The same callback goes to every holder. A null callback leaves the holder without one.
        sessionVH.listenerVH = listernerAdapter
        return sessionVH
    }

    /**
     * The cast is unchecked and relies on onCreateViewHolder only creating Section holders.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<Section>).initialize(data[position])
    }

}
