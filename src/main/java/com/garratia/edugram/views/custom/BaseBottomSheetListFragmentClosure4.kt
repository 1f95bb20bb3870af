/*
 * Adapts a typed bind callback to the untyped (holder, position, item, payloads) shape. It casts
 * the holder to BottomViewHolder and the item to BottomItem, so any other type throws.
 */
package com.garratia.edugram.views.custom

import com.garratia.edugram.dataLayer.models.BottomItem
import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

class BaseBottomSheetListFragmentClosure4(private val function: (BottomViewHolder, Int, BottomItem, List<Any>) -> Unit) : (RecyclerViewHolder<*>, Int, Any, List<Any>) -> Unit {
    override fun invoke(viewHolder: RecyclerViewHolder<*>, position: Int, item: Any, payloads: List<Any>) {
        function(
                viewHolder as BottomViewHolder,
                position,
                item as BottomItem,
                payloads
        )
    }
}
