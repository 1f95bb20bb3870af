/*
 * Adapts an untyped four-argument callback (holder, position, item, payloads) to a typed listener
 * by casting the holder to SettingItemVH and the item to BottomItem; any other type throws
 * ClassCastException.
 */
package com.garratia.edugram.views.settings

import com.garratia.edugram.dataLayer.models.BottomItem
import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

// Forwards a bind-with-payloads callback to the typed setting item listener.
class SettingFragmentClosure4(
    val listener: (SettingItemVH, Int, BottomItem, List<Any?>) -> Unit
) : (RecyclerViewHolder<*>, Int, Any, List<Any?>) -> Unit {

    override fun invoke(viewHolder: RecyclerViewHolder<*>, position: Int, item: Any, payloads: List<Any?>) {
        listener(viewHolder as SettingItemVH, position, item as BottomItem, payloads)
    }
}
