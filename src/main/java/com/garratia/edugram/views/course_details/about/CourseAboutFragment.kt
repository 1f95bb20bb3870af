/*
 * Shows a course's about tab: it waits for the course details on a shared bus, fills the text
 * fields, the tools list and the certificate image, and then starts the intro video. The chosen
 * video URL goes to CourseDetailsViewModel.handleUrlsOfSession. Its videoUrlType event then plays
 * a Vimeo URL in a WebView with auth headers and sends any other type to VideoController. Before a
 * no-internet retry or a full-screen switch, the playback window, position and rate are stored in
 * CourseDetailsSharedVM, and they are read back afterwards to seek. videoController is lazy and
 * reads its views through requireView, so it must first be touched after onCreateView; it is
 * released in onDestroyView.
 */
package com.garratia.edugram.views.course_details.about

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadBaseFragment
import com.garratia.edugram.dataLayer.models.CourseAbout
import com.garratia.edugram.dataLayer.models.Errors
import com.garratia.edugram.dataLayer.models.UrlType
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.Event
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.VideoController
import com.garratia.edugram.util.load
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM
import com.garratia.edugram.viewmodels.CourseDetailsViewModel
import com.garratia.edugram.views.course_details.CourseDetailActivity
import com.garratia.edugram.views.custom.FullScreenVideoFragment
import com.garratia.edugram.views.custom.FullScreenWebViewClient
import me.ibrahimyilmaz.kiel.adapter.RecyclerViewAdapterFactory
import me.ibrahimyilmaz.kiel.core.AdapterBuilder
import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder
import java.util.HashMap

private const val TAG = "CourseAboutFragment"

class CourseAboutFragment : DataLoadBaseFragment<CourseAbout>() {
    var isYoutube: Boolean = false
    /**
     * Holds the last certificate URL from handleAbout, or "" when the course has none; the
     * certificate click listener passes it to ImageFullScreenFragment as it stands, so an empty
     * string is passed when no certificate came.
     */
    private var certificateUrl: String = ""



    /**
     * Built on first access, which calls requireView and so throws if that happens before the view
     * exists. It is handed the same bag that the bus subscription in startObserving is added to.
     */
    private val videoController: VideoController by lazy {
        VideoController(
            requireView().findViewById(R.id.pvCourseIntro),
            true,
            requireView().findViewById(R.id.aboutRoot),
            requireView().findViewById(R.id.tvWaterMark),
            requireView().findViewById(R.id.loaderVideo),
            CourseAboutFragmentVideoControllerClosure2x1(this),
            CourseAboutFragmentVideoControllerClosure2x2(this),
            CourseAboutFragmentVideoControllerClosure2x3(this),
            bag
        )


    }

    /**
     * Activity-scoped, so its bus, the user's email and the saved playback state (url type,
     * window, position, rate) are shared with the hosting activity.
     */
    private val sharedModel: CourseDetailsSharedVM by activityViewModels()
    /**
     * Fragment-scoped; it resolves the intro video URL and reports internet errors as one-shot
     * events.
     */
    private val detailsViewModel: CourseDetailsViewModel by viewModels()


    /**
     * Marks the pending retry as a video reload and copies the controller's state into
     * sharedModel, so doOnRetry can seek back to where playback stopped.
     */
    override fun onVideoNoInternetOccur() {
        super.onVideoNoInternetOccur()
        whichToRetry= NO_INTERNET_RELOAD_VIDEO
        sharedModel.saveValuesOfVideo(
            videoController
        )
    }


    /**
     * Acts only when the last failure was a video no-internet error. It replays through the same
     * two paths the videoUrlType observer uses, chosen by the saved sharedModel.videoUrlType, then
     * seeks to the saved window and position.
     */
    override fun doOnRetry() {
        super.doOnRetry()

        if (whichToRetry == NO_INTERNET_RELOAD_VIDEO) {
            if(sharedModel.videoUrlType is UrlType.Vimeo){
                requireView().findViewById<WebView>(R.id.wvSessionVimeo).visibility = View.VISIBLE
                requireView().findViewById<PlayerView>(R.id.pvCourseIntro).visibility = View.GONE
                requireView().findViewById<CircularProgressIndicator>(R.id.loaderVideo).visibility = View.GONE
                initView()
                // initView runs before loadUrl so the chrome client and JavaScript are set on the
                // WebView before the page loads.
                playVideo(sharedModel.videoUrlType.url)


            }else{
                videoController.initializePlayer(
                    requireContext(),
                    sharedModel.videoUrlType
                )
            }




            videoController.seekTo(
                sharedModel.window,
                sharedModel.playbackPostion
            )
        }
    }


    internal fun openSpeedSheet() {
        videoController.showSettings(parentFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_course_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading stays visible until the bus delivers DETAIL_ABOUT_TAB, which hides it in
        // startObserving.
        showLoading()
    }

    /**
     * The watermark view hidden here is the same one passed to VideoController, so the controller
     * receives it already carrying the user's email.
     */
    override fun initViews() {
        super.initViews()
        requireView().findViewById<TextView>(R.id.tvToolsHead).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvToolsValue).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvTechnologyHead).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvTechnologyValue).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.certificationLayout).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvWaterMark).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.tvWaterMark).text = sharedModel.email
    }

    override fun startObserving() {
        super.startObserving()
        // Bus messages are pairs of an action id and a payload. The payload is cast to CourseAbout
        // only for DETAIL_ABOUT_TAB, so any other type sent with that id throws
        // ClassCastException. Bus errors go to the empty second lambda and are dropped.
        bag.add(
            sharedModel.bus.subscribe(
                {
                    when (it.first) {
                        AppConstants.DETAIL_ABOUT_TAB -> {

                                hideLoading()

                            handleAbout((it.second) as CourseAbout)
                        }
                        AppConstants.BUS_ACTION_SHOW_LOADING -> {
                            showLoading()
                        }
                        AppConstants.BUS_ACTION_PAUSE_VIDEO -> {
                            pausePlayer()
                        }
                        else -> {
                        }
                    }
                }, {
                }
            )
        )
        // Vimeo URLs play in the WebView with the player view and loader hidden; every other type
        // goes to VideoController. In both cases the type is saved in sharedModel so that
        // doOnRetry can replay it.
        detailsViewModel.videoUrlType.observe(
            viewLifecycleOwner,
            Observer<Event<UrlType>> { event ->
                event.getContentIfNotHandled()?.let {
                    when (it) {
                        is UrlType.Vimeo -> {

                            requireView().findViewById<WebView>(R.id.wvSessionVimeo).visibility = View.VISIBLE
                            requireView().findViewById<PlayerView>(R.id.pvCourseIntro).visibility = View.GONE
                            requireView().findViewById<CircularProgressIndicator>(R.id.loaderVideo).visibility = View.GONE
                            initView()
                            playVideo(it.url)
                        }
                        else -> {
                            videoController.initializePlayer(
                                requireContext(),
                                it
                            )
                        }
                    }


                    sharedModel.videoUrlType = it
                }

            }
        )


        // Only NoInternet starts the retry flow; OtherError is only logged, and any other Errors
        // value is ignored.
        detailsViewModel.onInternetError.observe(
            viewLifecycleOwner,
            Observer<Event<Errors>> { event ->
                event.getContentIfNotHandled()?.let {
                    if (it == Errors.NoInternet) onVideoNoInternetOccur()
                    else if (it is Errors.OtherError) Log.i(
                        TAG,
                        "OtherError"
                    )
                }
            }
        )
    }

    /**
     * Gives the Vimeo WebView a full-screen-capable chrome client bound to the parent and
     * aboutRoot views, and enables JavaScript so the loaded page can run scripts.
     */
    private fun initView() {


        val myWebChromeClient =
            FullScreenWebViewClient(requireView().findViewById(R.id.parent), requireView().findViewById(R.id.aboutRoot))
        requireView().findViewById<WebView>(R.id.wvSessionVimeo).webChromeClient = myWebChromeClient


        val webSettings = requireView().findViewById<WebView>(R.id.wvSessionVimeo).settings
        webSettings.javaScriptEnabled = true

    }

    /**
     * Sends an Authorization header holding the stored access token as is, left out when no token
     * is stored, plus a platform header. Any exception while loading is logged and swallowed.
     */
    private fun playVideo(url: String) {

        try {
            val headerList: HashMap<String, String> = HashMap()
            val token = SharedPreferencesManager.accessToken
            if (null != token) {
                headerList["Authorization"] = token
            }
            headerList["platform"] = "android"
            requireView().findViewById<WebView>(R.id.wvSessionVimeo).loadUrl(url, headerList)
        } catch (notConnected: Exception) {
            Log.e(
                TAG,
                "playVideo: Cannot load video! \n $notConnected"
            )
        }
    }

    /**
     * The certificate opens full screen only when the host activity is a CourseDetailActivity; for
     * any other host the as? cast yields null and the tap does nothing.
     */
    override fun setClickListners() {
        super.setClickListners()
        requireView().findViewById<ImageView>(R.id.imCertificate).setOnClickListener {
            (activity as? CourseDetailActivity)?.show(
                ImageFullScreenFragment.newInstance(
                    certificateUrl
                )
            )
        }
    }

    /**
     * The player is paused before its state is saved, so the stored position is the paused one.
     * The full-screen flag and icon update stay set until BUS_ACTION_FULL_SCREEN_CLOSED arrives in
     * onBusData, which reads the saved values back.
     */
    internal fun doFullScreen() {
        videoController.pause()
        sharedModel.saveValuesOfVideo(videoController)
        requireView().findViewById<PlayerView>(R.id.pvCourseIntro).visibility = View.INVISIBLE
        show(
            FullScreenVideoFragment()
        )

        videoController.mExoPlayerFullscreen = true
        videoController.handleIconFUllScreen()
    }


    companion object {
        /**
         * Value stored in whichToRetry to tell doOnRetry that a video reload is pending.
         */
        const val NO_INTERNET_RELOAD_VIDEO = 301

    }

    private fun handleAbout(about: CourseAbout) {

        // Applied only on API 29 (Q) and later, and only if the player already exists; otherwise
        // the null-safe calls skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // capture policy 3: the intro audio may not be captured by other apps
            val attr = AudioAttributes.Builder()
                .setAllowedCapturePolicy(3)
                .build()
            videoController.player?.audioComponent?.setAudioAttributes(attr, true)
        }
        // tools list adapter, one item_rv_tool row per tool name
        val builder = AdapterBuilder<String>()
        // One layout, item_rv_tool, is registered for String items, with created and bound
        // listeners attached to it; submitList then shows about.tools.
        builder.registerViewHolderFactory(R.layout.item_rv_tool, CourseAboutFragmentClosure())
        builder.registerLayoutResource(String::class.java, R.layout.item_rv_tool)
        builder.registerViewHolderCreatedListener(
            R.layout.item_rv_tool,
            CourseAboutFragmentClosure2(CourseAboutFragmentHandleAboutAdapterClosure1x2)
        )
        builder.registerViewHolderBoundListener(
            String::class.java,
            CourseAboutFragmentClosure3(CourseAboutFragmentHandleAboutAdapterClosure1x3)
        )
        requireView().findViewById<RecyclerView>(R.id.rvToolsValue).adapter =
            (builder.build(RecyclerViewAdapterFactory()) as ListAdapter<String, RecyclerViewHolder<String>>).apply {
                submitList(about.tools)
            }
        requireView().findViewById<TextView>(R.id.tvLevelValue).text = about.level
        requireView().findViewById<TextView>(R.id.tvDescriptionValue).text = about.description
        // Technology names are joined with four spaces between them; when about.technology is null
        // the text is set to null and the field shows nothing.
        requireView().findViewById<TextView>(R.id.tvTechnologyValue).text =
            about.technology?.joinToString(
                separator = " ".repeat(4),
                transform = CourseAboutFragmentHandleAboutClosure2
            )
        requireView().findViewById<TextView>(R.id.tvDurationValue).text = about.duration
        requireView().findViewById<TextView>(R.id.tvStartDateValue).text = about.startDate
        // Both format strings take a single argument, sessionPerWeak and hoursPerSession
        // respectively.
        requireView().findViewById<TextView>(R.id.tvSessionsWeekValue).text =
            getString(R.string.sessionsWeaks, about.sessionPerWeak)
        requireView().findViewById<TextView>(
            R.id.tvSessionsHoursValue
        ).text = getString(R.string.sessionsHours, about.hoursPerSession)
        // certificateUrl falls back to "", but the image is loaded only when a URL was actually
        // given.
        certificateUrl = about.certificateUrl ?: ""

        if (about.certificateUrl != null) {
            requireView().findViewById<ImageView>(
                R.id.imCertificate
            ).load(certificateUrl)
        }
        // Prefers the transcoded URL when it is non-empty. For example, a transcoded "" with
        // video_url "a.mp4" gives "a.mp4". If both are null the result is "", which hides the
        // player instead of resolving a URL.
        var vidToPlayUrl = about.transcoded_video_url.takeIf {
            it?.isNotEmpty() == true
        }
        if (vidToPlayUrl == null) {
            vidToPlayUrl = about.video_url ?: ""
        }
        Log.d(TAG, "handleAbout: $vidToPlayUrl")
        if (vidToPlayUrl.isEmpty()) {

            requireView().findViewById<PlayerView>(R.id.pvCourseIntro).visibility = View.GONE
        } else {
            requireView().findViewById<CircularProgressIndicator?>(R.id.loaderVideo)?.visibility = View.VISIBLE
            // The same URL is passed for both URL arguments; the resolved type arrives later
            // through the videoUrlType observer.
            detailsViewModel.handleUrlsOfSession(about.hostType, vidToPlayUrl, vidToPlayUrl, requireContext(), about.hostedVideo)
        }
    }

    override fun onBusData(it: Pair<Int, Any?>) {
        super.onBusData(it)

        when (it.first) {
            AppConstants.BUS_ACTION_PAUSE_VIDEO -> {
                pausePlayer()
            }
            // Shows the inline player again and restores the window, position and rate held in
            // sharedModel.
            AppConstants.BUS_ACTION_FULL_SCREEN_CLOSED -> {
                requireView().findViewById<PlayerView>(R.id.pvCourseIntro).visibility = View.VISIBLE
                videoController.seekTo(
                    sharedModel.window,
                    sharedModel.playbackPostion
                )
                videoController.changeRate(sharedModel.playBackRate)
            }
        }
    }

    /**
     * Starts the saved URL type in VideoController only when the fragment is RESUMED; in any other
     * lifecycle state the call does nothing.
     */
    private fun doAfterExtract() {

        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            videoController.initializePlayer(
                requireContext(),
                sharedModel.videoUrlType
            )
        }
    }




    fun pausePlayer() {
        videoController.pause()
    }

    /**
     * Releases the player when the fragment's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        videoController.releasePlayer()
    }


}
