/*
 * Plays a course video full screen, picking up where the activity-scoped shared view model left
 * off and handing the position back when it closes. initViews enters full-screen mode, builds the
 * lazily created player controller from views of the inflated layout, seeks to the stored window
 * and position, and sets the watermark text. Closing can start from a controller action or a back
 * event on the bus. Either way it copies position and playback rate into the shared view model,
 * then posts a closed event and pops the fragment. A lost connection sets a retry marker so that
 * doOnRetry restarts the player.
 */
package com.garratia.edugram.views.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.google.android.exoplayer2.ui.PlayerView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseFragment
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.FullScreenHelper
import com.garratia.edugram.util.VideoController
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM

class FullScreenVideoFragment : BaseFragment<Unit>() {

    private val shared: CourseDetailsSharedVM by activityViewModels()

    /**
     * Lazy because construction calls requireView, so its first use must come after the view
     * exists.
     */
    private val videoController by lazy {
        VideoController(
            requireView().findViewById<PlayerView>(R.id.pvFullscreen),
            true,
            requireView().findViewById<ConstraintLayout>(R.id.rootView),
            requireView().findViewById<TextView>(R.id.tvWaterMark),
            onError = ::onPlayError,
            showSpeedDialog = ::showSpeedChange,
            actions = {
                // States 1 and 2 leave full screen, any other keeps the system UI hidden
                when (it) {
                    AppConstants.FULL_TRUE, AppConstants.FULL_FALSE -> exitFullScreen()
                    else -> FullScreenHelper.hideSystemUi(activity?.window?.decorView)
                }
            },
            bag = bag
        ).apply {
            // Carries rate and quality over from the shared view model so the full-screen player
            // starts with the same settings.
            mExoPlayerFullscreen = true
            currentRate = shared.playBackRate
            currentQuality = shared.quality
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_viedo_full_screen, container, false)

    override fun initViews() {
        super.initViews()
        FullScreenHelper.enterFullScreen(requireActivity())
        startVideoPlayer()
        requireView().findViewById<TextView>(R.id.tvWaterMark).text = shared.email
    }

    private fun startVideoPlayer() {
        videoController.apply {

            initializePlayer(requireContext(), shared.videoUrlType)

            // Resumes at the window index and position stored in the shared view model.
            seekTo(shared.window, shared.playbackPostion)
        }

    }

    private fun showSpeedChange() {
        videoController.showSettings(parentFragmentManager)
    }

    private fun exitFullScreen() {
        // positions pairs the window index (first) with the playback position (second), and both
        // are saved so a later reader of the shared view model can resume there.
        videoController.positions.let {
            shared.window = it.first
            shared.playbackPostion = it.second
        }
        shared.playBackRate = videoController.currentRate
        // Posted after the shared state is updated, so listeners already see the new position.
        addToBus(Pair(AppConstants.BUS_ACTION_FULL_SCREEN_CLOSED, Unit))
        FullScreenHelper.exitFullScreen(requireActivity())
        popBack()

    }
    override fun onBusData(data: Pair<Int, Any?>) {
        super.onBusData(data)
        when (data.first) {
            AppConstants.BUS_ACTION_CLICKED_BACK -> exitFullScreen()
            AppConstants.BUS_ACTION_PAUSE_VIDEO -> videoController.pause()

        }
    }

    override fun onVideoNoInternetOccur() {
        super.onVideoNoInternetOccur()
        whichToRetry = NO_INTERNET_RELOAD_VIDEO
    }

    override fun doOnRetry() {
        super.doOnRetry()
        // Only the no-internet marker has a retry action, and any other value does nothing here.
        when (whichToRetry) {
            NO_INTERNET_RELOAD_VIDEO -> {
                startVideoPlayer()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player together with the view it renders into.
        videoController.releasePlayer()
    }

    companion object {
        const val NO_INTERNET_RELOAD_VIDEO = 401
    }
}
