/*
 * Adapts a list of Track items to cards that reuse the popular-course cell layout.
 * onCreateViewHolder inflates that layout, makes it fill the parent and gives each new holder the
 * adapter's listener. onBindViewHolder passes the Track at the given position to the holder's
 * initialize.
 */
package com.garratia.edugram.views.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Track

class PopularTracksAdapter(val listerner : ((Any?) -> Unit)? = null) : BaseAdapter<Track>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularTracksViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.cell_popular_course, parent, false)
        // The inflated params are replaced so each card fills the parent in both width and height.
        itemView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        val holder = PopularTracksViewHolder(itemView)
        holder.listenerVH=listerner
        return  holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // The cast holds for holders made by onCreateViewHolder, which are all
        // PopularTracksViewHolder.
        with(holder as BaseViewHolder<Track>) {
            initialize(this@PopularTracksAdapter.data[position])
        }
    }
}
