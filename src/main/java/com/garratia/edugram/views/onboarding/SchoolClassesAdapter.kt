/*
 * Adapter for SchoolClass rows; each new holder gets the listener passed to the constructor.
 * markAsSelected keeps one selection by id: with rows of ids 3, 5 and 7 and id 5 chosen, only the
 * middle row becomes selected, and every other row is cleared.
 */
package com.garratia.edugram.views.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup

import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.SchoolClass

class SchoolClassesAdapter(val listerner: ((Any?) -> Unit)? = null) : BaseAdapter<SchoolClass>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SchoolClass> {
        return SchoolClassVH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_classes, parent, false)
        ).also { it.listenerVH = listerner }
    }

    /**
     * Unchecked cast that relies on every holder having come from onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<SchoolClass>).initialize(data[position])
    }

    fun markAsSelected(schoolClass: SchoolClass) {
        data.forEach {
            it.isSelected = schoolClass.id == it.id
        }
        // A full refresh, since the previous selection could be on any row.
        notifyDataSetChanged()
    }
}
