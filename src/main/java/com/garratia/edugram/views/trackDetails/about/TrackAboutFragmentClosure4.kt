/*
 * Adapts a typed ToolViewHolder bind callback to the adapter's untyped signature by casting the
 * holder and the item. Any other types throw ClassCastException.
 */
package com.garratia.edugram.views.trackDetails.about

import com.garratia.edugram.views.course_details.about.ToolViewHolder
import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

class TrackAboutFragmentClosure4(
    private val function: (ToolViewHolder, Int, String, List<Any>) -> Unit
) : (RecyclerViewHolder<*>, Int, Any, List<Any>) -> Unit {
    override fun invoke(viewHolder: RecyclerViewHolder<*>, position: Int, item: Any, payloads: List<Any>) {
        function(viewHolder as ToolViewHolder, position, item as String, payloads)
    }
}
