/*
 * Drives a custom control overlay for a YouTube player view, turning taps into play, pause, seek
 * and full-screen calls on the player and its view. Player callbacks feed back the current second
 * and the duration, which keep the seek bar, the time label and currentSeconds in step. A tracker
 * added in init supplies the playback state that the play/pause button switches on. Each tap shows
 * the control group and schedules it to be hidden again. The full-screen callbacks change the
 * activity orientation, resize the overlay and report the new mode to the optional fullListener.
 */
package com.garratia.edugram.views.course_details.about

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.garratia.edugram.R
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.ValueHelper
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class CustomPlayerUiController(
    val activity: Activity,
    val context: Context,
    private val playerUi: View,
    val youTubePlayer: YouTubePlayer,
    val youTubePlayerView: YouTubePlayerView,
    val handleFull: Boolean = true,
    private val fullListener: ((Boolean) -> Unit)? = null
) :
    AbstractYouTubePlayerListener(), YouTubePlayerFullScreenListener {
    /**
     * Registered with the player in init, so its state follows playback and can be read at tap
     * time without keeping a separate flag.
     */
    private val playerTracker: YouTubePlayerTracker
    /**
     * Updated only by onCurrentSecond; the skip buttons and the seek-bar fallback both start from
     * it.
     */
    var currentSeconds = 0f
    val mTag = this.javaClass.simpleName
    var totalSeconds = 0f
    /**
     * Flipped only by the full-screen icon tap, not by the enter or exit callbacks, so full-screen
     * changes made another way leave it out of step.
     */
    var isFullScreen = false
    /**
     * Looked up in playerUi on first access, so playerUi must already hold both buttons by then.
     */
    val uiElements: List<ImageButton> by lazy {
        listOf<ImageButton>(
            playerUi.findViewById(R.id.imPlayBackword),
            playerUi.findViewById(R.id.imPlayForword)
        )
    }

    init {
        playerTracker = YouTubePlayerTracker()
        youTubePlayer.addListener(playerTracker)
        initViewListners()
    }

    private fun initViewListners() {
        playerUi.findViewById<ImageButton>(R.id.play_pause_button).setOnClickListener {
            // Only PLAYING leads to a pause; PAUSED and every other state, such as buffering,
            // ended or unknown, lead to play.
            when (playerTracker.state) {
                PlayerConstants.PlayerState.PLAYING -> {
                    doPause()
                }
                PlayerConstants.PlayerState.PAUSED -> {
                    doPlay()
                }
                else -> doPlay()
            }
            toggleState()

        }
        playerUi.findViewById<ImageButton>(R.id.imPlayBackword).setOnClickListener {
            backward()
            toggleState()
        }
        playerUi.findViewById<ImageButton>(R.id.imPlayForword).setOnClickListener {
            forward()
            toggleState()
        }

        playerUi.findViewById<SeekBar>(R.id.progressBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Progress is in whole seconds because onVideoDuration sets max to the duration,
                // so a thumb left at 73 seeks to 73.0; with no bar, it seeks to currentSeconds.
                youTubePlayer.seekTo(p0?.progress?.toFloat() ?: currentSeconds)
            }
        })

        playerUi.findViewById<ImageView>(R.id.image_view_full_screen).setOnClickListener {
            if (isFullScreen)
                youTubePlayerView.exitFullScreen()
            else
                youTubePlayerView.enterFullScreen()

            // The flag is flipped after the call, so it reads true only once enterFullScreen has
            // been requested.
            isFullScreen = !isFullScreen
        }

        // The safe call lets a layout without allContainer skip the tap-to-show handler instead of
        // throwing.
        playerUi.findViewById<ConstraintLayout>(R.id.allContainer)?.setOnClickListener {
            toggleState()
        }
    }

    // Shows the controls and hides them again after 2.5 seconds
    private fun toggleState() {
        playerUi.findViewById<Group>(R.id.group).visibility = View.VISIBLE
        // Earlier pending hides are not cancelled, so for taps at 0 s and 2 s the group is hidden
        // at 2.5 s.
        playerUi.findViewById<Group>(R.id.group).postDelayed(Runnable {
            playerUi.findViewById<Group>(R.id.group).visibility = View.INVISIBLE
        }, 2500)
        checkIfNotApp()
    }

    private fun checkIfNotApp() {

        // When the host handles full screen itself, the icon is hidden again each time the
        // controls are shown or a duration arrives.
        if (!handleFull)
            playerUi.findViewById<ImageView>(R.id.image_view_full_screen)?.visibility =
                View.INVISIBLE
    }

    private fun backward() {
        // The target is not clamped, so at 3 s the request is 3 minus SEEK_TIME_PERIOD, even if
        // that is below zero.
        youTubePlayer.seekTo(currentSeconds - AppConstants.SEEK_TIME_PERIOD)
    }

    private fun forward() {
        youTubePlayer.seekTo(currentSeconds + AppConstants.SEEK_TIME_PERIOD)
    }

    fun doPause() {
        youTubePlayer.pause()
        (playerUi.findViewById(R.id.play_pause_button) as ImageButton).setImageResource(R.drawable.ic_play_button_1)
    }

    fun doPlay() {
        youTubePlayer.play()
        (playerUi.findViewById(R.id.play_pause_button) as ImageButton).setImageResource(R.drawable.ic_pause)
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        super.onCurrentSecond(youTubePlayer, second)
        currentSeconds = second
        ValueHelper.formatVideoTimeString(
            playerUi.findViewById(R.id.tvVideoTime),
            second,
            totalSeconds
        )
        // The float is truncated, so 12.8 s puts the bar at 12.
        playerUi.findViewById<SeekBar>(R.id.progressBar).progress = currentSeconds.toInt()
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        super.onVideoDuration(youTubePlayer, duration)
        totalSeconds = duration
        playerUi.findViewById<SeekBar>(R.id.progressBar).max = duration.toInt()
        // Revealing the controls here shows them without a tap once the video's length is known.
        playerUi.findViewById<Group>(R.id.group).visibility = View.VISIBLE
        checkIfNotApp()
    }

    override fun onYouTubePlayerEnterFullScreen() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // Forces landscape, then stretches the overlay to fill its parent in both directions.
        fullListener?.invoke(true)
        val layoutParams = playerUi.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        playerUi.layoutParams = layoutParams
    }

    override fun onYouTubePlayerExitFullScreen() {
        // Returns to portrait, and the overlay height wraps its content again.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        fullListener?.invoke(false)
        val layoutParams = playerUi.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        playerUi.layoutParams = layoutParams
    }
}
