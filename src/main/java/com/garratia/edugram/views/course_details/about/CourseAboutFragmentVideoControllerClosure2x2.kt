/*
 * Opens the fragment's playback speed sheet when invoked.
 */
package com.garratia.edugram.views.course_details.about

internal class CourseAboutFragmentVideoControllerClosure2x2(private val fragment: CourseAboutFragment) : () -> Unit {

    override fun invoke() {
        fragment.openSpeedSheet()
    }
}
