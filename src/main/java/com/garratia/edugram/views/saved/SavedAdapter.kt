/*
 * Builds the rows of a paged saved-courses list: item rows bound from EachSavedProduct entries,
 * plus a load-more footer that shows the inherited progress flag.
 */
package com.garratia.edugram.views.saved

import android.view.LayoutInflater
import android.view.ViewGroup

import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.baseclasses.LoadMoreVH
import com.garratia.edugram.baseclasses.PaginatedAdapter
import com.garratia.edugram.dataLayer.models.EachSavedProduct

class SavedAdapter(val listerner: ((Any?) -> Unit)? = null) :
    PaginatedAdapter<Any>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        // view type 1 is the load-more footer
        return if (viewType == 1) {
            LoadMoreVH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.loader_more_item, parent, false)
            )
        } else SavedListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_saved, parent, false)
        ).apply {
            // Each item holder gets the click callback once, at creation, and forwards its clicks
            // through it.
            this.listenerVH = listerner
        }
    }

    /**
     * Item rows cast their entry to EachSavedProduct, so every non-footer position in data must
     * hold one.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) = when (holder) {
        is SavedListViewHolder -> holder.initialize(data[position] as EachSavedProduct)
        is LoadMoreVH -> holder.initialize(showProgress)
        else -> {
        }
    }
}
