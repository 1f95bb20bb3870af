package com.garratia.edugram.views.course_details.about

import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

public class CourseAboutFragmentClosure3(private val function: ToolViewHolder.(Int, String) -> Unit) : (RecyclerViewHolder, Int, Any) -> Unit {

    override fun invoke(viewHolder: RecyclerViewHolder, position: Int, item: Any) {
        return function(viewHolder as ToolViewHolder, position, item as String)
    }
}
