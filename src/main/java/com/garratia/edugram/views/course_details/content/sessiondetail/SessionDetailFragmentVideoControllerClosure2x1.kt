/*
 * Handles playback errors for SessionDetailFragment. It hides the video loader, then hands the
 * ExoPlaybackException to the fragment's onPlayError.
 */
package com.garratia.edugram.views.course_details.content.sessiondetail

import android.view.View
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.garratia.edugram.R

internal class SessionDetailFragmentVideoControllerClosure2x1(private val fragment: SessionDetailFragment) : (ExoPlaybackException) -> Unit {
    override fun invoke(it: ExoPlaybackException) {
        // hide the video loader
        fragment.view?.findViewById<CircularProgressIndicator>(R.id.loaderVideo)?.visibility = View.GONE
        // This still runs when the fragment has no view, because the loader lookup above is
        // null-safe.
        fragment.onPlayError(it)
    }
}
