/*
 * Turns Kiel's generic payload-bind callback, which receives a RecyclerViewHolder, into a call to
 * a listener that runs as an extension on ItemViewHolder.
 */
package com.garratia.edugram.views.home

import com.garratia.edugram.dataLayer.models.BottomItem
import com.garratia.edugram.views.custom.ItemViewHolder
import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

/**
 * Forwards a payload bind to a listener typed for [ItemViewHolder] and [BottomItem].
 */
class MoreFragmentClosure4(private val listener: ItemViewHolder.(position: Int, item: BottomItem, payloads: MutableList<Any>) -> Unit) :
    (RecyclerViewHolder<BottomItem>, Int, BottomItem, MutableList<Any>) -> Unit {
    override fun invoke(
        viewHolder: RecyclerViewHolder<BottomItem>,
        position: Int,
        item: BottomItem,
        payloads: MutableList<Any>
    ) {
        // The cast assumes every holder reaching this callback was created as an ItemViewHolder;
        // any other holder type throws ClassCastException.
        listener.invoke(viewHolder as ItemViewHolder, position, item, payloads)
    }
}
