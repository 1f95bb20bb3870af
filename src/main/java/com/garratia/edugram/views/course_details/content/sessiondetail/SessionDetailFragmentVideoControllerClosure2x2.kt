/*
 * Asks SessionDetailFragment to change the playback rate through its changeRate method.
 */
package com.garratia.edugram.views.course_details.content.sessiondetail

internal class SessionDetailFragmentVideoControllerClosure2x2(private val fragment: SessionDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.changeRate()
    }
}
