/*
 * Shows one course session: a header video player, a pager with an overview tab and a
 * discussion-forum tab, and a button that marks the session complete. Session data is read from
 * the activity-scoped CourseDetailsSharedVM's latestSessionOpened. CourseDetailsViewModel resolves
 * the video URL and publishes it through videoUrlType; Vimeo links go to a WebView and every other
 * UrlType goes to VideoController. Marking ongoing and marking complete share one observer, and
 * isOnGoing tells onSuccess which of the two finished. Each network action sets whichToRetry
 * before it runs, so doOnRetry can replay the last attempt.
 */
package com.garratia.edugram.views.course_details.content.sessiondetail

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayoutMediator
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadWithHeaderBaseFragment
import com.garratia.edugram.dataLayer.models.BottomItem
import com.garratia.edugram.dataLayer.models.Errors
import com.garratia.edugram.dataLayer.models.UrlType
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.Event
import com.garratia.edugram.util.FullScreenHelper
import com.garratia.edugram.util.IntentsHelper
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.util.NetworkHandlerImpl
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.VideoController
import com.garratia.edugram.util.addToBag
import com.garratia.edugram.util.defaultSubObserve
import com.garratia.edugram.util.dpToPx
import com.garratia.edugram.util.toast
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM
import com.garratia.edugram.viewmodels.CourseDetailsViewModel
import com.garratia.edugram.views.custom.BaseBottomSheetListFragment
import com.garratia.edugram.views.custom.FullScreenWebViewClient
import com.garratia.edugram.views.discussionForum.AddEditPostFragment
import com.garratia.edugram.views.discussionForum.PostsFragment
import com.garratia.edugram.views.discussionForum.SessionOverviewFragment
import com.garratia.edugram.views.discussionForum.SessionVPAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

/**
 * Loads with the base fragment's header and data-load flow, typed to Any because both session
 * calls report through the same observer.
 */
class SessionDetailFragment() : DataLoadWithHeaderBaseFragment<Any>() {

    /**
     * Codes stored in whichToRetry so doOnRetry knows which action to repeat; the three values are
     * distinct.
     */
    companion object {
        const val MARK_GOING = 101
        const val MARK_COMPLETE = 102
        const val NO_INTERNET_RELOAD_VIDEO = 103
    }

    /**
     * Activity-scoped, so the session, course id, stored URL type, playback rate and quality are
     * shared with the other course-detail screens.
     */
    private val sharedModel: CourseDetailsSharedVM by activityViewModels()

    private val detailsViewModel: CourseDetailsViewModel by viewModels()

    private val networkHandler: NetworkHandlerImpl by lazy(SessionDetailFragmentNetworkHandlerClosure2)

    /**
     * Lazily collects the pager, tab strip, action button and add-post button, which are hidden in
     * full screen and shown again on exit. The list is built on first access and then reused.
     */
    val views: List<View?> by lazy {
        listOf(
            view?.findViewById<View>(R.id.vpSessionDetails),
            view?.findViewById<View>(R.id.tlSessionDetails),
            view?.findViewById<View>(R.id.tvDetailsAction),
            view?.findViewById<View>(R.id.fabAddEditPost)
        )
    }
    /**
     * True while doFullScreen's layout is applied; the back action then leaves full screen instead
     * of closing the screen.
     */
    var isFull = false
    /**
     * Stays true until the complete button is clicked, so success from the automatic ongoing mark
     * does not disable the button.
     */
    var isOnGoing = true

    /**
     * Built on first use from the player view, which must exist, plus the optional header,
     * watermark and loader views. It receives the fragment's bag so its subscriptions share the
     * fragment's disposal.
     */
    private val videoController: VideoController by lazy {
        val headerView = view?.findViewById<View>(R.id.header) as ConstraintLayout?
        val playerView = requireView().findViewById<View>(R.id.pvSession) as PlayerView
        val tvWaterMark = view?.findViewById<View>(R.id.tvWaterMark) as TextView?
        val pbVideoLoader = view?.findViewById<View>(R.id.loaderVideo) as CircularProgressIndicator?
        VideoController(
            playerView,
            true,
            headerView,
            tvWaterMark,
            pbVideoLoader,
            SessionDetailFragmentVideoControllerClosure2x1(this),
            SessionDetailFragmentVideoControllerClosure2x2(this),
            SessionDetailFragmentVideoControllerClosure2x3(this),
            bag
        )
    }

    /**
     * Opens the controller's settings on the parent fragment manager.
     */
    internal fun changeRate() {
        videoController.showSettings((parentFragmentManager))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_session_detail, container, false)
    }

    override fun initViews() {
        super.initViews()
        // The end icon opens the bottom sheet of extra options.
        handleHeader(title = sharedModel.latestSessionOpened?.title, endIcon = R.drawable.ic_more, actionEnd = {
            moreOptionsShow()
        })
        activity?.let {
            // Swiping is off, so the pages change only through the tabs.
            requireView().findViewById<ViewPager2>(R.id.vpSessionDetails).isUserInputEnabled = false
            requireView().findViewById<ViewPager2>(R.id.vpSessionDetails).adapter =
                SessionVPAdapter(
                    it, arrayListOf(
                        SessionOverviewFragment(),
                        PostsFragment.newInstance(sharedModel.latestSessionOpened?.courseSessionId),
                    )
                )
            // Tab titles depend on position only: position 0 gets the overview title and every
            // other position gets the discussion title, which fits the two pages given to the
            // adapter.
            TabLayoutMediator(
                requireView().findViewById(R.id.tlSessionDetails),
                requireView().findViewById(R.id.vpSessionDetails)
            ) { tab, position ->
                if (position == 0)
                    tab.text = getString(R.string.overview)
                else
                    tab.text = getString(R.string.discussion_forum)
            }.attach()
        }
        // Only an explicit true shows the add-post button; both null and false hide it.
        if (sharedModel.latestSessionOpened?.discussionFormEnabled != true) {
            requireView().findViewById<View>(R.id.fabAddEditPost).visibility = View.GONE
        }
        // With a null or empty URL, the player and watermark are hidden and no URL is resolved, so
        // videoUrlType never fires for this session.
        if (sharedModel.latestSessionOpened?.videoUrl.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.pvSession).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.tvWaterMark).visibility =
                View.GONE
        }
        else {
            // The watermark over the video shows the user's email from the shared model.
            requireView().findViewById<TextView>(R.id.tvWaterMark).text = sharedModel.email
            val vShowLogsType = sharedModel.latestSessionOpened?.hostType
            val transcoded_video_url = sharedModel.latestSessionOpened?.transcoded_video_url
            // The resolved URL arrives later through videoUrlType, which startObserving handles.
            detailsViewModel.handleUrlsOfSession(
                vShowLogsType,
                transcoded_video_url,
                sharedModel.latestSessionOpened?.videoUrl,
                requireContext(),
                sharedModel.latestSessionOpened?.hostedVideo
            )
            // The loader stays visible until a URL arrives; the Vimeo branch hides it, and any
            // other type leaves it to VideoController.
            view?.findViewById<CircularProgressIndicator>(R.id.loaderVideo)?.visibility = View.VISIBLE
        }
        // Runs after the views are set up, because it may start the ongoing request at once.
        checkSessionState()
        addToBus(Pair(AppConstants.BUS_ACTION_CHECK_SOUND, Unit))

    }

    /**
     * Sets up the WebView used for Vimeo links: FullScreenWebViewClient gets the parent and root
     * layouts for its full-screen handling, and JavaScript is enabled.
     */
    private fun initView() {
        val wvSessionVimeo =
            requireView().findViewById<View>(R.id.wvSessionVimeo) as WebView
        val parentLayout =
            requireView().findViewById<View>(R.id.parentLayout) as ViewGroup
        val rootLayout =
            requireView().findViewById<View>(R.id.rootSession) as ViewGroup
        wvSessionVimeo.webChromeClient =
            FullScreenWebViewClient(parentLayout, rootLayout)
        val settings = requireView().findViewById<View>(R.id.wvSessionVimeo) as WebView
        settings.getSettings().setJavaScriptEnabled(true)
    }

    /**
     * Loads the URL into the WebView with an Authorization header only when an access token is
     * stored, and always sends a platform header. A load failure is logged, and nothing is shown
     * to the user.
     */
    private fun playVideo(url: String) {
        try {
            val map = HashMap<String, String>()
            SharedPreferencesManager.accessToken
                ?.let {
                    map["Authorization"] = it
                }
            map["platform"] = "android"
            requireView().findViewById<WebView>(R.id.wvSessionVimeo).loadUrl(url, map)
        } catch (exg: java.lang.Exception) {
            Log.e(tag, "playVideo: Cannot load video! \n $exg")
        }


    }


    override fun startObserving() {
        super.startObserving()
        // Each event is used once, through getContentIfNotHandled. For a Vimeo URL the WebView
        // replaces the player; for any other type the controller builds the player.
        detailsViewModel.videoUrlType.observe(
            viewLifecycleOwner
        ) { vShowLogsEvent: Event<UrlType>? ->
            vShowLogsEvent?.getContentIfNotHandled()?.let { url ->
                if (url is UrlType.Vimeo) {
                    requireView().findViewById<View>(R.id.wvSessionVimeo).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.pvSession).visibility = View.GONE
                    requireView().findViewById<View>(R.id.loaderVideo).visibility = View.GONE
                    initView()
                    playVideo(url.url)
                } else
                    requireContext().let {
                        videoController.initializePlayer(it, url)
                    }
                // Stored so a retry after losing the connection can replay the same URL without
                // resolving it again.
                sharedModel.videoUrlType = url
            }
        }

        // Only NoInternet changes state, by arming the video retry; OtherError is only logged.
        detailsViewModel.onInternetError.observe(
            viewLifecycleOwner
        ) { error: Event<Errors>? ->
            error?.getContentIfNotHandled()?.let { error ->
                when (error) {
                    Errors.NoInternet -> {
                        onVideoNoInternetOccur()
                    }
                    is Errors.OtherError -> {
                        Log.i("TestTest", "SessionDetailFragment OtherError")
                    }
                }
            }
        }
    }

    /**
     * Points whichToRetry at the video, so the next retry reloads it rather than repeating a
     * session mark.
     */
    override fun onVideoNoInternetOccur() {
        super.onVideoNoInternetOccur()
        whichToRetry = NO_INTERNET_RELOAD_VIDEO
    }

    override fun onBusData(it: Pair<Int, Any?>) {
        super.onBusData(it)
        when (it.first) {
            AppConstants.BUS_ACTION_PAUSE_VIDEO -> videoController.pause()
            // Back first leaves full screen if it is active. Otherwise the player is released
            // before the screen is popped.
            AppConstants.BUS_ACTION_CLICKED_BACK -> {
                if (isFull)
                    exitFullScreen()
                else {
                    videoController.releasePlayer()
                    popBack()
                }

            }

        }
    }

    /**
     * Replays the action recorded in whichToRetry. For example, after checkSessionState's ongoing
     * request fails, whichToRetry is 101 and a retry calls markAsOnGoin again.
     */
    override fun doOnRetry() {
        super.doOnRetry()
        when (whichToRetry) {
            MARK_COMPLETE -> doComplete()
            MARK_GOING -> markAsOnGoin()
            NO_INTERNET_RELOAD_VIDEO -> {
                // Waits until the fragment is resumed before touching views, then follows the same
                // two branches as the videoUrlType observer, using the stored URL type.
                lifecycleScope.launchWhenResumed {
                    val videoModel = sharedModel.videoUrlType
                    if (videoModel is UrlType.Vimeo) {
                        val url = videoModel.url
                        requireView().findViewById<View>(R.id.wvSessionVimeo).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.pvSession).visibility = View.GONE
                        requireView().findViewById<View>(R.id.loaderVideo).visibility = View.GONE
                        initView()
                        playVideo(url)
                    } else
                        videoController.initializePlayer(requireContext(), sharedModel.videoUrlType)
                }
            }
        }
    }


    /**
     * Reverses doFullScreen. The current rate and quality go to the shared model before the layout
     * is restored.
     */
    internal fun exitFullScreen() {
        sharedModel.playBackRate = videoController.currentRate
        sharedModel.quality = videoController.currentQuality
        FullScreenHelper.exitFullScreen(requireActivity())
        val pvSession = requireView().findViewById<View>(R.id.pvSession)
        val sessionLp = pvSession.layoutParams as ConstraintLayout.LayoutParams
        // Restores the player height of 450; layout params heights are in pixels, while the
        // margins below are converted from 16dp and 24dp.
        sessionLp.height = 450
        val isef = 16.dpToPx
        val iseb = 24.dpToPx
        sessionLp.marginStart = isef
        sessionLp.topMargin = isef
        sessionLp.marginEnd = isef
        sessionLp.bottomMargin = iseb
        pvSession.layoutParams = sessionLp
        val header = requireView().findViewById<View>(R.id.header)
        val headerLp = header.layoutParams as CollapsingToolbarLayout.LayoutParams
        val tv = TypedValue()
        // The header's top margin is set to the theme's action bar height only if that attribute
        // resolves; otherwise the margin from full screen stays.
        if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            val actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            headerLp.setMargins(headerLp.leftMargin, actionBarHeight, headerLp.rightMargin, headerLp.bottomMargin)
        }
        header.layoutParams = headerLp
        // Shows the pager, tabs, action button and add-post button again.
        for (i in views) {
            i!!.visibility = View.VISIBLE
            i.invalidate()
        }
        requireView().findViewById<View>(R.id.scrollView).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.toolbar).visibility =
            View.VISIBLE
        val layoutHeader =
            requireView().findViewById<View>(R.id.layoutHeader) as AppBarLayout
        val headerParams = layoutHeader.layoutParams
        headerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        headerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val collapsingToolbar =
            requireView().findViewById<View>(R.id.collapsing_toolbar) as CollapsingToolbarLayout
        val toolParams = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // Scroll plus exit-until-collapsed lets the header collapse with the content again.
        toolParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        isFull = false
        addToBus(Pair(17, Unit))
    }

    /**
     * Fills the screen with the player: it gets match-parent height and zero margins, the header
     * loses its top margin, the scroll content and toolbar are hidden, and the app bar is
     * stretched to match parent.
     */
    internal fun doFullScreen() {
        isFull = true
        FullScreenHelper.enterFullScreen(requireActivity())
        val pvSession = requireView().findViewById<View>(R.id.pvSession)
        val sessionLp = pvSession.layoutParams as ConstraintLayout.LayoutParams
        sessionLp.height = ViewGroup.LayoutParams.MATCH_PARENT
        sessionLp.marginStart = 0
        sessionLp.topMargin = 0
        sessionLp.marginEnd = 0
        sessionLp.bottomMargin = 0

        pvSession.layoutParams = sessionLp
        val header = requireView().findViewById<View>(R.id.header)
        val headerLp = header.layoutParams as CollapsingToolbarLayout.LayoutParams
        headerLp.setMargins(headerLp.leftMargin, 0, headerLp.rightMargin, headerLp.bottomMargin)
        header.layoutParams = headerLp
        requireView().findViewById<View>(R.id.scrollView).visibility = View.GONE
        requireView().findViewById<View>(R.id.toolbar).visibility =
            View.GONE
        val layoutHeader =
            requireView().findViewById<View>(R.id.layoutHeader) as AppBarLayout
        val headerParams = layoutHeader.layoutParams
        headerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        headerParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val collapsingToolbar =
            requireView().findViewById<View>(R.id.collapsing_toolbar) as CollapsingToolbarLayout
        val toolParams = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // Without the scroll flag the app bar does not scroll away while the player fills the
        // screen.
        toolParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED

        for (i in views) {
            i!!.visibility = View.GONE
            i.invalidate()
        }
        sharedModel.playBackRate = videoController.currentRate

    }


    /**
     * A progress value of exactly "completed" disables the button and labels it completed. Any
     * other value, including null, labels it complete and reports the session as ongoing. For
     * example, a session with null progress triggers the ongoing request on every opening.
     */
    private fun checkSessionState() {
        when (sharedModel.latestSessionOpened?.progress?.value) {
            "completed" -> {
                requireView().findViewById<Button>(R.id.tvDetailsAction).isEnabled = false
                requireView().findViewById<Button>(R.id.tvDetailsAction)
                    .text = getString(R.string.completed)
            }
            else -> {
                requireView().findViewById<Button>(R.id.tvDetailsAction)
                    .text = getString(R.string.complete)
                markAsOnGoin()
            }
        }
    }

    /**
     * Sets the retry code even when offline; in that case no request is sent and only a retry can
     * send it. Missing ids fall back to course 1, section 1 and session 0.
     */
    private fun markAsOnGoin() {
        whichToRetry = MARK_GOING
        if (MyApplication.appContainer.networkHandler.isOnline())
            detailsViewModel.markSessionOngoing(
                sharedModel.courseID ?: 1,
                sharedModel.latestSessionOpened?.sectionId ?: 1,
                sharedModel.latestSessionOpened?.courseSessionId ?: 0
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * Clearing isOnGoing before the request makes onSuccess treat the shared observer's result as
     * a completion.
     */
    override fun setClickListners() {
        super.setClickListners()
        view?.findViewById<Button>(R.id.tvDetailsAction)?.setOnClickListener {
            isOnGoing = false
            doComplete()
        }
        // Opens the add-post screen for a new post.
        requireView().findViewById<FloatingActionButton>(R.id.fabAddEditPost).setOnClickListener {
            show(AddEditPostFragment.add())
        }
    }

    /**
     * Unlike markAsOnGoin, sends the request without an online check and shows the global loader.
     * It uses the same fallback ids and the same observer.
     */
    private fun doComplete() {
        whichToRetry = MARK_COMPLETE
        showGlobalLoading()
        detailsViewModel.sessionComplete(
            sharedModel.courseID ?: 1,
            sharedModel.latestSessionOpened?.sectionId ?: 1,
            sharedModel.latestSessionOpened?.courseSessionId ?: 0
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Runs for both session calls. Only after the complete button was clicked does it ask the
     * content list to reload and disable the button as completed.
     */
    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        if (!isOnGoing) {
            addToBus(Pair(AppConstants.BUS_ACTION_LOAD_CONTENT_AGAIN, Unit))
            requireView().findViewById<Button>(R.id.tvDetailsAction)
                .text = getString(R.string.completed)
            requireView().findViewById<Button>(R.id.tvDetailsAction).isEnabled = false
        }
    }

    /**
     * Pauses the video, then shows a sheet with a single resources item. The selection
     * subscription joins the bag; any other item id would only toast its text.
     */
    private fun moreOptionsShow() {
        videoController.pause()
        val resources = getString(R.string.resources)
        val fragment = BaseBottomSheetListFragment.newInstance(
            listOf(
                BottomItem(AppConstants.DETAIL_BOTTOM_RESOURCES, R.drawable.ic_resources, resources)
            )
        )
        fragment.onItemSelected
            .defaultSubObserve()
            .subscribe {
                if (it.id == AppConstants.DETAIL_BOTTOM_RESOURCES)
                    openResources()
                else {
                    fragment.toast(it.text)
                }
            }.addToBag(bag)
        val manager = requireActivity().supportFragmentManager
        fragment.start(manager)
    }

    /**
     * Opens the resource link in an outside handler, or shows a long toast when the session has no
     * link.
     */
    private fun openResources() {
        val resLink = getResourcesUrl()
        if (resLink != null)
            IntentsHelper.openUrl(requireContext(), resLink)
        else
            Toast.makeText(requireContext(), getString(R.string.no_resources), Toast.LENGTH_LONG).show()
    }

    /**
     * Returns null when the session, its resources list, the first resource, its redirect URLs or
     * the show URL is missing.
     */
    private fun getResourcesUrl(): String? {
        return sharedModel.latestSessionOpened?.resources?.firstOrNull()?.redirectUrls?.resourceShow
    }

    /**
     * Releases the player together with the view, so it does not outlive the layout it renders
     * into.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        videoController.releasePlayer()
    }
}
