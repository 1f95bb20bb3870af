package com.garratia.edugram.views.course_details.content.sessiondetail

import com.garratia.edugram.util.FullScreenHelper

internal class SessionDetailFragmentVideoControllerClosure2x3(private val fragment: SessionDetailFragment) : (Int) -> Unit {
    override fun invoke(state: Int) {
        when (state) {
            1 -> fragment.doFullScreen()
            2 -> fragment.exitFullScreen()
            else -> FullScreenHelper.hideSystemUi(fragment.activity?.window?.decorView)
        }
    }
}
