/*
 * Routes a full-screen signal: either of the two full-screen flags makes the fragment call
 * doFullScreen, and any other value hides the system UI.
 */
package com.garratia.edugram.views.course_details.about

import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.FullScreenHelper

internal class CourseAboutFragmentVideoControllerClosure2x3(private val fragment: CourseAboutFragment) : (Int) -> Unit {
    override fun invoke(i: Int) {
        // If the fragment has no activity or window, hideSystemUi receives null.
        if (i == AppConstants.FULL_TRUE || i == AppConstants.FULL_FALSE) {
            fragment.doFullScreen()
        } else FullScreenHelper.hideSystemUi(fragment.activity?.window?.decorView)
    }
}
