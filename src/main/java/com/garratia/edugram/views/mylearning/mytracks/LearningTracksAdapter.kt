/*
 * Binds a list of EachProduct items to LearningTracksVH rows inflated from item_mylearning_course,
 * and gives each holder the optional listerner callback so that its clicks reach the screen that
 * created the adapter.
 */
package com.garratia.edugram.views.mylearning.mytracks

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.EachProduct

class LearningTracksAdapter(val listerner: ((Any?) -> Unit)? = null) :
    BaseAdapter<EachProduct>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<EachProduct> {
        return LearningTracksVH(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.item_mylearning_course, parent, false))
            .apply { listenerVH=listerner }

    }


    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<EachProduct>).initialize(data[position])
    }

}
