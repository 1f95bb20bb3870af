/*
 * Lets a ToolViewHolder extension act as a generic holder callback by casting the holder; a holder
 * of any other type throws ClassCastException.
 */
package com.garratia.edugram.views.course_details.about

import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

public class CourseAboutFragmentClosure2(private val function: ToolViewHolder.() -> Unit) : (RecyclerViewHolder<String>) -> Unit {

    override fun invoke(viewHolder: RecyclerViewHolder<String>) {
        function(viewHolder as ToolViewHolder)
    }
}
