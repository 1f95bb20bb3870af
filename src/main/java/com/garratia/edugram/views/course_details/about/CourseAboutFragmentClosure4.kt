/*
 * Adapts a payload-aware ToolViewHolder bind callback to a signature with an untyped holder and
 * item. It casts the holder to ToolViewHolder and the item to String, and either cast throws
 * ClassCastException on a mismatch.
 */
package com.garratia.edugram.views.course_details.about

import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

public class CourseAboutFragmentClosure4(private val function: ToolViewHolder.(Int, String, List<Any>) -> Unit) : (RecyclerViewHolder<*>, Int, Any, List<Any>) -> Unit {

    override fun invoke(viewHolder: RecyclerViewHolder<*>, position: Int, item: Any, payloads: List<Any>) {
        return function(viewHolder as ToolViewHolder, position, item as String, payloads)
    }
}
