/*
 * Accepts a ToolViewHolder and does nothing with it.
 */
package com.garratia.edugram.views.course_details.about

internal object CourseAboutFragmentHandleAboutAdapterClosure1x2 : (ToolViewHolder) -> Unit {
    override fun invoke(vh: ToolViewHolder) {
    }
}
