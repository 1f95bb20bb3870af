/*
 * Adapts a ToolViewHolder bind callback that takes a position and a string item to the generic
 * holder signature; the holder cast throws ClassCastException if the holder is another type.
 */
package com.garratia.edugram.views.course_details.about

import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

public class CourseAboutFragmentClosure3(private val function: ToolViewHolder.(Int, String) -> Unit) : (RecyclerViewHolder<String>, Int, String) -> Unit {

    override fun invoke(viewHolder: RecyclerViewHolder<String>, position: Int, item: String) {
        return function(viewHolder as ToolViewHolder, position, item as String)
    }
}
