/*
 * Binds each string item to its holder and ignores the position argument.
 */
package com.garratia.edugram.views.course_details.about

internal object CourseAboutFragmentHandleAboutAdapterClosure1x3 : (ToolViewHolder, Int, String) -> Unit {
    override fun invoke(vh: ToolViewHolder, i: Int, p: String) {
        vh.bind(p)
    }
}
