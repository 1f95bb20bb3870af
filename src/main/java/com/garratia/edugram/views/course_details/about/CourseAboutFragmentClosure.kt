/*
 * Wraps each inflated item view in a ToolViewHolder and serves as the view-holder factory for a
 * list adapter.
 */
package com.garratia.edugram.views.course_details.about

import android.view.View

import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder
import me.ibrahimyilmaz.kiel.core.ViewHolderFactory

public class CourseAboutFragmentClosure : ViewHolderFactory {

    override fun instantiate(view: View): RecyclerViewHolder<*> {
        return ToolViewHolder(view)
    }
}
