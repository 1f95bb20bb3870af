/*
 * Builds and fills the rows of a paged track list: view type 1 becomes a loading footer, and every
 * other type becomes a track row whose clicks go to the listener passed in.
 */
package com.garratia.edugram.views.home.tracks

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.baseclasses.LoadMoreVH
import com.garratia.edugram.baseclasses.PaginatedAdapter
import com.garratia.edugram.dataLayer.models.Track
import com.garratia.edugram.views.home.PopularTracksViewHolder

class TracksAdapter(val listerner:((Any?)->Unit)? = null) : PaginatedAdapter<Any>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {


        // Only 1 selects the footer; any other view type falls through to a track row, which gets
        // the optional click listener even when it is null.
        return when (viewType) {

            //Footer
            1 -> LoadMoreVH(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.loader_more_item,
                    parent,
                    false
                )
            )
            else -> PopularTracksViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_popular_course, parent, false)
            ).apply { listenerVH = listerner }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {

        when (holder) {
            is PopularTracksViewHolder -> {
                // Non-footer positions must hold a Track, or this cast throws.
                holder.initialize(data[position] as Track)
            }
            is LoadMoreVH -> {
                holder.initialize(showProgress)
            }
        }

    }
}
