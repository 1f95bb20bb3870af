/*
 * Declares two file-private constants (a user-agent string and a log tag) and the VideoController that uses them.
 */
package com.garratia.edugram.util

import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.garratia.edugram.R
import com.garratia.edugram.dataLayer.models.BottomItem
import com.garratia.edugram.dataLayer.models.UrlType
import com.garratia.edugram.views.custom.BaseBottomSheetListFragment
import io.reactivex.disposables.CompositeDisposable
import java.util.Random

private const val USER_AGENT = "exoplayer_video"

private const val TAG = "VideoController"

class VideoController(
    private val video_view: PlayerView,
    val showFullScreen: Boolean = false,
    val rootView: ConstraintLayout? = null,
    private val textView: TextView? = null,
    private val loaderView: View? = null,
    val onError: ((ExoPlaybackException) -> Unit)? = null,
    //called by VideoController when the speed icon is tapped
    val showSpeedDialog: (() -> Unit)? = null,
    //called by VideoController with full screen actions (1 start, 2 end, 3 update)
    var actions: ((Int) -> Unit)? = null,
    val bag: CompositeDisposable
) : Player.EventListener {

    private var playWhenReady = false

    private var currentWindow = 0

    private var playbackPosition = 0L

    private var timerDown: CountDownTimer? = null

    var mExoPlayerFullscreen = false

    var player: ExoPlayer? = null

    private val settings
        get() = listOf(
            BottomItem(AppConstants.VIDEO_QUALITY, -1, video_view.context.getString(R.string.quality_chooses)),
            BottomItem(AppConstants.PLAYBACK, -1, video_view.context.getString(R.string.playback_chooser))
        )

    private val playbackSpeeds
        get() = listOf(.5f, .75f, 1f, 1.25f, 1.5f, 1.75f, 2f)
            .map { BottomItem(-1, -1, it.toString(), showSelectMark = it == currentRate) }

    private val playbackQuality
        get() = listOf(240, 360, 480, 720)
            .map { BottomItem(-1, -1, it.toString(), showSelectMark = it == currentQuality) }

    var currentRate = 1f

    var currentQuality = 360

    fun initializePlayer(ctx: Context, urlItem: UrlType) {
        Log.d(TAG, "initializePlayer: urlItem = $urlItem url = ${urlItem.url}")
        doInitialize(ctx, urlItem)
        changeRate(currentRate)
        initTimer()
        textView?.visibility = View.VISIBLE
    }

    private fun doInitialize(ctx: Context, url: UrlType) {
        Log.d(TAG, "doInitialize: url = $url")

        (video_view.videoSurfaceView as? SurfaceView)?.setSecure(true)

        player?.stop()
        player?.release()

        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                50000,
                50000,
                1500,
                5000
            ).build()

        val trackSelector = DefaultTrackSelector(ctx)
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setMaxVideoSizeSd()
        )

        player =
            SimpleExoPlayer.Builder(ctx).setTrackSelector(trackSelector)
                .build()

        video_view.player = player
        loaderView?.visibility = View.VISIBLE

        val mediaSource = prepareDataSource(ctx, url)

        player?.playWhenReady = playWhenReady
        player?.seekTo(currentWindow, playbackPosition)
        player?.setMediaSource(mediaSource, false)
        player?.prepare()
        initFullScreenListner()
        handleIconFUllScreen()
        initSpeedChanger()

        // 3: audio capture by other apps is not allowed
        player?.audioComponent?.setAudioAttributes(
            AudioAttributes.Builder().setAllowedCapturePolicy(3).build(),
            false
        )

        textView?.visibility = View.VISIBLE

        player?.addListener(this)
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        onError?.invoke(error)
        loaderView?.visibility = View.GONE

    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        Log.i("TestTest", "VideoController onPlayWhenReadyChanged $playWhenReady $reason")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.i("TestTest", "VideoController onPlayerStateChanged $playbackState")
        loaderView?.visibility = if (playbackState == Player.STATE_BUFFERING)
            View.VISIBLE else View.GONE
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        Log.i("TestTest", "VideoController onLoadingChanged $isLoading")
        loaderView?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }


    private fun prepareDataSource(ctx: Context, urlItem: UrlType): MediaSource {
        return when {
            urlItem.url.contains(".m3u8") -> buildMediaSourceS3(ctx, urlItem.url)
            urlItem is UrlType.NormalMp4 || urlItem is UrlType.Youtube || urlItem is UrlType.Media -> {
                val uri = Uri.parse(urlItem.url)
                buildMediaSourceNormal(ctx, uri)
            }
            urlItem is UrlType.HlsVideo -> {
                val uri = Uri.parse(urlItem.url)
                buildMediaSourceHls(ctx, uri)
            }
            else -> throw ExoPlaybackException.createForRemote("Unknown case")
        }
    }

    private fun buildMediaSourceHls(ctx: Context, uri: Uri): MediaSource {
        val hlsMediaSource = HlsMediaSource.Factory(DefaultHttpDataSource.Factory())
            .createMediaSource(MediaItem.fromUri(uri))

        return hlsMediaSource
    }

    private fun buildMediaSourceNormal(ctx: Context, uri: Uri): MediaSource {
        val dataSourceFactory =
            DefaultDataSourceFactory(ctx, USER_AGENT)
        val normalSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
        return normalSource
    }

    private fun buildMediaSourceS3(ctx: Context, data: String): MediaSource {
        val uri = Uri.parse(data)

        return buildMediaSourceHls(ctx, uri)
    }

    fun initTimer() {
        timerDown?.cancel()
        timerDown = object : CountDownTimer(100000, 10000) {
            override fun onTick(ms: Long) {
                moveText()
            }

            override fun onFinish() {
                initTimer()
            }
        }.start()
    }

    private val random = Random()

    private fun moveText() {
        if (rootView == null) return
        val set = ConstraintSet()
        set.clone(rootView)
        set.setHorizontalBias(textView?.id ?: 1, random.nextFloat())
        set.setVerticalBias(textView?.id ?: 1, random.nextFloat())
        set.applyTo(rootView)
    }

    fun handleIconFUllScreen() {
        val resD = if (!mExoPlayerFullscreen) R.drawable.ic_fullscreen_24 else R.drawable.ic_fullscreen_exit_24
        video_view.findViewById<ImageView>(R.id.image_view_full_screen).setImageResource(resD)
    }

    private fun initSpeedChanger() {
        video_view.findViewById<ImageView>(R.id.image_view_speed)?.apply {
            setOnClickListener {
                showSpeedDialog?.invoke()
            }
        }
    }

    fun seekTo(currentWindowIndex: Int, playbackPosition: Long) {
        play()
        player?.seekTo(currentWindowIndex, playbackPosition)
    }

    val positions: Pair<Int, Long> get() = Pair(player?.currentWindowIndex ?: 0, player?.currentPosition ?: 0)

    fun changeRate(rate: Float) {
        currentRate = rate
        player?.playbackParameters =
            PlaybackParameters(rate)
    }

    fun changeQuality(quality: Int) {
        currentQuality = quality
    }

    private fun initFullScreenListner() {
        video_view.findViewById<ImageView>(R.id.image_view_full_screen).visibility =
            if (showFullScreen) View.VISIBLE else View.GONE
        video_view.findViewById<ImageView>(R.id.image_view_full_screen)?.apply {
            setOnClickListener {
                if (mExoPlayerFullscreen) {
                    actions?.invoke(AppConstants.FULL_FALSE)
                    video_view.findViewById<ImageView>(R.id.image_view_full_screen)
                        .setImageResource(R.drawable.ic_fullscreen_exit_24)
                } else {
                    actions?.invoke(AppConstants.FULL_TRUE)
                    video_view.findViewById<ImageView>(R.id.image_view_full_screen)
                        .setImageResource(R.drawable.ic_fullscreen_24)
                }
                mExoPlayerFullscreen = !mExoPlayerFullscreen
                handleIconFUllScreen()
            }
        }
    }

    fun pause() {
        player?.playWhenReady = false
    }

    fun play() {
        player?.playWhenReady = true
    }

    fun showSettings(fm: FragmentManager) {
        BaseBottomSheetListFragment.newInstance(settings).apply {
            onItemSelected.defaultSubObserve().subscribe {
                onSettingTap(fm, it)
            }.addToBag(bag)
        }.start(fm)
    }

    private fun onSettingTap(fm: FragmentManager, item: BottomItem) {
        when (item.id) {
            AppConstants.VIDEO_QUALITY -> showQualityChooser(fm)
            AppConstants.PLAYBACK -> showUpdateRateScreen(fm)
        }

        if (mExoPlayerFullscreen) {
            actions?.invoke(AppConstants.HIDE_NAV_UI)
        }
    }

    private fun showUpdateRateScreen(fm: FragmentManager) {
        BaseBottomSheetListFragment.newInstance(playbackSpeeds).apply {
            onItemSelected.defaultSubObserve().subscribe {
                onPlaybackSpeedChosen(it)
            }.addToBag(bag)
        }.start(fm)
    }

    private fun onPlaybackSpeedChosen(item: BottomItem) {
        changeRate(item.text.toFloatOrNull() ?: 1f)

        if (mExoPlayerFullscreen) {
            actions?.invoke(AppConstants.HIDE_NAV_UI)
        }
    }

    private fun showQualityChooser(fm: FragmentManager) {
        BaseBottomSheetListFragment.newInstance(playbackQuality).apply {
            onItemSelected.defaultSubObserve()
                .subscribe {
                    onPlaybackQualityChosen(it)
                }.addToBag(bag)
        }.start(fm)
    }

    fun onPlaybackQualityChosen(item: BottomItem) {
        changeQuality(item.text.toFloatOrNull()?.toInt() ?: 360)

        if (mExoPlayerFullscreen) {
            actions?.invoke(AppConstants.HIDE_NAV_UI)
        }
    }

    fun releasePlayer() {
        player?.let {
            playWhenReady = it.playWhenReady
            playbackPosition = it.currentPosition
            currentWindow = it.currentWindowIndex
            it.release()
            player = null
        }
        actions = null
        timerDown?.cancel()
    }

    fun showLoader(show: Boolean) {
        loaderView?.visibility = if (show) View.VISIBLE else View.GONE
    }

}
