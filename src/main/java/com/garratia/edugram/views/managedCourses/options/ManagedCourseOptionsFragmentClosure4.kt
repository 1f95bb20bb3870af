/*
 * Adapts a typed bind callback for ItemViewHolder and BottomItem to the untyped four-argument
 * function type used with kiel's RecyclerViewHolder.
 */
package com.garratia.edugram.views.managedCourses.options

import com.garratia.edugram.dataLayer.models.BottomItem
import com.garratia.edugram.views.custom.ItemViewHolder

import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

class ManagedCourseOptionsFragmentClosure4(
    val block: (ItemViewHolder, Int, BottomItem, List<Any>) -> Unit
) : (RecyclerViewHolder<*>, Int, Any, List<Any>) -> Unit {

    override operator fun invoke(
        viewHolder: RecyclerViewHolder<*>,
        position: Int,
        item: Any,
        payloads: List<Any>
    ) {
        // If the holder or item is of another type, these casts throw ClassCastException.
        block(viewHolder as ItemViewHolder, position, item as BottomItem, payloads)
    }
}
