/*
 * Returns each string unchanged, for use where a CharSequence transform is required.
 */
package com.garratia.edugram.views.course_details.about

internal object CourseAboutFragmentHandleAboutClosure2 : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence = it
}
