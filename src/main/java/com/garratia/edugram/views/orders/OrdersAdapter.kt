/*
 * Binds a paged list of orders to RecyclerView rows. onCreateViewHolder picks a layout and holder
 * from the view type, and onBindViewHolder sends each position either to an order row built from
 * an EachCartItem or to the footer, which gets only the showProgress flag.
 */
package com.garratia.edugram.views.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.baseclasses.LoadMoreVH
import com.garratia.edugram.baseclasses.PaginatedAdapter
import com.garratia.edugram.dataLayer.models.EachCartItem

class OrdersAdapter: PaginatedAdapter<Any>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        // view type 1 is the load-more footer
        val holder =
            if (viewType == 1) LoadMoreVH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.loader_more_item, parent, false)
            )
            else OrdersViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ordered, parent, false)
            )
        // Both holder kinds are unchecked-cast to BaseViewHolder<Any> so that one return type
        // covers them.
        return holder as BaseViewHolder<Any>
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is OrdersViewHolder){
            holder.initialize(data[position] as EachCartItem)
        } else if (holder is LoadMoreVH) {
            holder.initialize(showProgress)
        }
    }
}
