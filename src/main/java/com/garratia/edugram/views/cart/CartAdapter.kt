/*
 * Paginated adapter for cart rows. View type 1 gets a load-more row and every other type a CartVH
 * bound to an EachCartItem. The optional listener is handed to each CartVH, so its delete and
 * promo-code events reach the owner. getTotalCartPrice adds up the prices across the data set.
 */
package com.garratia.edugram.views.cart

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.baseclasses.LoadMoreVH
import com.garratia.edugram.baseclasses.PaginatedAdapter
import com.garratia.edugram.dataLayer.models.EachCartItem

class CartAdapter(val listener: ((Any?) -> Unit)? = null) : PaginatedAdapter<Any>() {

    // Sums item prices; a missing price counts as zero
    fun getTotalCartPrice(): Double? {
        // reduce starts from the first price as it is. For example, prices 10.0, null and 5.5 give
        // 15.5, an empty set gives 0.0, and a single item with a null price returns null.
        return if (this.getDataSet().isNotEmpty()) {
            this.getDataSet().map {
                val item = (it as EachCartItem)
                item.getPrice()
            }.reduce { acc, price -> (acc ?: 0.0) + (price ?: 0.0) }
        } else 0.0
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): BaseViewHolder<*> {

        // Type 1 is the load-more row; any other type becomes a cart row.
        if (viewType == 1) {
            return LoadMoreVH(LayoutInflater.from(parent.context).inflate(R.layout.loader_more_item, parent, false))
        }

        val cart = CartVH(LayoutInflater.from(parent.context).inflate(R.layout.item_cart, parent, false))
        cart.listenerVH = listener
        return cart
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Holders of any other class are left unbound.
        when (holder) {
            is CartVH -> holder.initializeItem(data[position] as EachCartItem, position)
            is LoadMoreVH -> holder.initialize(showProgress)
        }
    }
}
