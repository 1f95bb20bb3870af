package com.garratia.edugram.views.course_details.about

import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

public class CourseAboutFragmentClosure2(private val function: ToolViewHolder.() -> Unit) : (RecyclerViewHolder) -> Unit {

    override fun invoke(viewHolder: RecyclerViewHolder) {
        function(viewHolder as ToolViewHolder)
    }
}
