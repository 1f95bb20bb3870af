/*
 * Handles a playback error by hiding the fragment's video loader, when the fragment still has a
 * view, and then passing the error to onPlayError.
 */
package com.garratia.edugram.views.course_details.about

import android.view.View

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.garratia.edugram.R

internal class CourseAboutFragmentVideoControllerClosure2x1(private val fragment: CourseAboutFragment) : (ExoPlaybackException) -> Unit {

    override fun invoke(it: ExoPlaybackException) {
        // The null checks skip the hide when the view or the loader is absent, but onPlayError
        // still runs.
        fragment.view?.findViewById<CircularProgressIndicator>(R.id.loaderVideo)?.visibility = View.GONE
        fragment.onPlayError(it)
    }
}
