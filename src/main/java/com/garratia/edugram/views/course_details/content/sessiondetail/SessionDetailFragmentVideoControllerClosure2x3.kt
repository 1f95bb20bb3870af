/*
 * Maps a full-screen state code onto the fragment's enter or exit full-screen methods.
 */
package com.garratia.edugram.views.course_details.content.sessiondetail

import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.FullScreenHelper

internal class SessionDetailFragmentVideoControllerClosure2x3(private val fragment: SessionDetailFragment) : (Int) -> Unit {
    override fun invoke(state: Int) {
        // Any other code only hides the system UI. When the fragment has no activity, a null decor
        // view is passed.
        when (state) {
            AppConstants.FULL_TRUE -> fragment.doFullScreen()
            AppConstants.FULL_FALSE -> fragment.exitFullScreen()
            else -> FullScreenHelper.hideSystemUi(fragment.activity?.window?.decorView)
        }
    }
}
