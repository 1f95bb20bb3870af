/*
 * Binds an RxJava Single to a fragment screen. A subclass subscribes with `observer` or
 * `getGenericObserver`, and each subscription goes into `bag`. The full observer shows skeleton
 * loaders on subscribe and passes results to `onSuccess`/`onError` only while the fragment is
 * added. `onViewCreated` runs `initViews`, `setClickListners`, skeleton setup when no result has
 * arrived yet, and then `startObserving`, which listens on the host activity's bus for retry
 * requests. Errors go from a `Throwable` to a message through `ErrorsUtil`, and `handleError` maps
 * known messages to UI actions. `onDestroyView` resets this state, and navigation, loading and
 * player calls go to the activity when it is a `BaseActivity`.
 */
package com.garratia.edugram.baseclasses

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garratia.edugram.R
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.ErrorsUtil
import com.garratia.edugram.util.KeyboardHelper
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.views.custom.NotUserDialog
import com.garratia.edugram.views.onboarding.OnBoardingFragment
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

private const val TAG = "BaseFragment"

abstract class BaseFragment<T>() : Fragment() {


    /**
     * Simple name of the concrete subclass. It is used in the Crashlytics breadcrumb in
     * `onSuccess` and as the default tag of `log`.
     */
    val mTag: String = this.javaClass.simpleName


    /**
     * Set on the first successful result and reset in `onDestroyView`, so every new view starts
     * without data and gets its skeletons again.
     */
    var isInitialized :Boolean = false


    /**
     * The `JvmName` keeps this getter from clashing with the `getObserver()` function on the JVM.
     * Each read builds a new observer.
     */
    @get:JvmName("observerProperty")
    val observer: SingleObserver<T> get() = getObserver()

     /**
      * The subscribe order matters: the disposable is tracked first, then loaders show, then the
      * hook runs. `isInitialized` is set even after detachment, but results are forwarded only
      * while `isAdded`, so late callbacks never touch a missing context.
      */
     fun getObserver():SingleObserver<T> {
        return object : SingleObserver<T> {
            override fun onSubscribe(d: Disposable) {
                bag.add(d)
                showLoading()
                onObserverSubscribed()
            }

            override fun onSuccess(t: T & Any) {
                Log.i(javaClass.name,"BaseFragment onSuccess ${tag} ${javaClass}")
                isInitialized = true
                if (isAdded)
                    this@BaseFragment.onSuccess(t)
            }

            override fun onError(e: Throwable) {
                Log.d(TAG, "onError: $e")
                if(isAdded)
                    this@BaseFragment.onError(e)
            }
        }
    }


    /**
     * A lighter observer with no loaders, no `isInitialized` change and no hook. Its default error
     * handler goes to `onError(Throwable)`.
     */
    fun getGenericObserver(onSuccess :(T)-> Unit,onError: (Throwable) -> Unit = {
        this@BaseFragment.onError(it)
    })= object : SingleObserver<T> {
        override fun onSubscribe(d: Disposable) {
            bag.add(d)
        }
        override fun onSuccess(t: T & Any) {

            if (isAdded)onSuccess(t)
        }
        override fun onError(e: Throwable) {
            if(isAdded)
            onError(e)
        }
    }



    var myView: View? = null
    /**
     * Holds both the observer subscriptions and the bus subscription. `clear()` in `onDestroyView`
     * disposes them but keeps the bag usable for the next view.
     */
    val bag: CompositeDisposable = CompositeDisposable()


    var whichToRetry :Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e(javaClass.name, "onCreate")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e(javaClass.name, "onAttach")
    }

    override fun onDetach() {
        super.onDetach()
        Log.e(javaClass.name, "onDetach")

    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e(javaClass.name, "onDestroy")
    }


    /**
     * `myView` is assigned before `initViews`, because `getView` returns it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e(javaClass.name, "onViewCreated")
        myView = view
        initViews()
        setClickListners()
        if (!isInitialized)
            addLoadersSkelton()
        startObserving()
    }




    /**
     * Filled by subclasses in `addLoadersSkelton`. While it is empty, `showLoading` and
     * `hideLoading` do nothing.
     */
    protected val skeltonList: ArrayList<SkeletonScreen> by lazy { arrayListOf<SkeletonScreen>() }
    /**
     * Last message passed through `handleError`, whichever branch it took.
     */
    var lastMsg: String = ""

    /**
     * Subscribes only when the host is a `BaseActivity`, and the subscription is disposed with
     * `bag`. Null items are skipped, and in RxJava an error still ends the subscription even
     * though it is swallowed.
     */
    open fun startObserving() {

        (this.activity as? BaseActivity)?.bus?.subscribe({
            if (it != null)
                onBusData(it)
        }, {
            // bus errors are ignored
        })?.let { bag.add(it) }

    }


    /**
     * Every fragment subscribed to the same activity bus receives the pair, this one included.
     */
    open fun addToBus(it: Pair<Int,Any?>) {
        (this.activity as? BaseActivity)?.bus?.accept(it)
    }

    /**
     * The first element of the pair is an action code. Only the try-again code is handled here,
     * and it calls `doOnRetry`.
     */
    open fun onBusData(it: Pair<Int,Any?>) {
        if (it.first == AppConstants.BUS_ACTION_TRY_AGAIN) {
            doOnRetry()
        }
    }

    open fun initViews() {}
    /**
     * Changes the whole activity window's soft input mode, not just this fragment's, and the mode
     * stays until it is set again.
     */
    fun setModeResize() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    fun setModePan() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    }

    private fun setSoftInputMode(mode: Int) {
        this.activity?.window?.setSoftInputMode(mode)
    }


    open fun setClickListners() {}

    open fun doOnRetry(){

    }

    /**
     * Subclasses that override this should call super, or the skeletons and the global loader stay
     * visible.
     */
    open fun onSuccess(t: T) {
        logEvent("success load $mTag")
        hideLoading()
        hideGlobalLoading()
    }


    fun logEvent(msg: String) {
        FirebaseCrashlytics.getInstance().log(msg)

    }

    open fun onObserverSubscribed() {
   }

    open fun addLoadersSkelton() {

    }


    /**
     * An error passes from `Throwable` to a message through `ErrorsUtil.parseError`, then to
     * `onError(String)` and `handleError`. A subclass can override either level.
     */
    open fun onError(e: Throwable) {

        val msgStr = ErrorsUtil.parseError(e)
        Log.e("ERROR - ${javaClass.name}", e.toString())
        Log.e("ERROR_MSG", msgStr)

        onError(msgStr)

    }

    open fun onError(msg: String) {
        handleError(msg)
    }

    open fun onVideoNoInternetOccur() {}

    /**
     * Loaders are hidden first, then the exact message text picks the action, and any unlisted
     * text is shown as a toast as it is. For example, "UNAUTHORIZED_REQUEST" clears the stored
     * login, opens authentication with 0 and shows a toast. The observers reach this point only
     * while `isAdded`, so `requireContext` finds a context.
     */
    private fun handleError(errorMsg: String) {
        hideLoading()
        hideGlobalLoading()
        when (errorMsg) {

            "No Internet Connection" -> {
                showNoInternet()
            }
            "Something went wrong" -> {
                Toast.makeText(requireContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            }
            "TIME_OUT" -> {
                Toast.makeText(requireContext(), getString(R.string.timeout), Toast.LENGTH_SHORT).show()
            }

            "NOTALLOWED_REQUEST_TYPE" -> {
                // ignored
            }

            "UNAUTHORIZED_REQUEST" -> {
                SharedPreferencesManager.logoutConfigs()
                gotoSignIn()
                Toast.makeText(requireContext(), getString(R.string.loginagain), Toast.LENGTH_SHORT).show()

            }

            "No more data" -> {
               Log.d(TAG, "handleError: No more data!")
            }
            "MISS_SCHOOL_ERROR" -> {
                show(OnBoardingFragment.newInstance())
            }
            else -> {
                Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
            }
        }
        lastMsg = errorMsg
    }

    fun gotoSignIn() {
        (this.activity as? BaseActivity)?.goToAuthentication(0)
    }

    fun showNoInternet() {
        (this.activity as? BaseActivity)?.showNoInternet()

    }

    /**
     * `action` runs only for a signed-in user. By default everyone else gets a `NotUserDialog`.
     */
    open fun doIfUserSigned(action: () -> Unit, elseAction: () -> Unit = {
        NotUserDialog().show(parentFragmentManager, "Not")
    }) {
        if (SharedPreferencesManager.isSigned())
            action()
        else
            elseAction()
    }

    fun log(message: String?, tag: String = mTag) {
    }

    open fun showLoading() {
        skeltonList.forEach {
            it.show()
        }
    }

    open fun hideLoading() {
        skeltonList.forEach {
            it.hide()
        }
    }

    open fun showGlobalLoading() {
        (this.activity as? BaseActivity)?.showGlobalLoading()
    }

    open fun hideGlobalLoading() {
        (this.activity as? BaseActivity)?.hideGlobaLoading()
    }

    /**
     * Returns the stored `myView`, so `getView` is non-null from `onViewCreated` until after
     * `super.onDestroyView` returns.
     */
    override fun getView(): View? {
        return myView
    }

    /**
     * Loaders are hidden and subscriptions disposed before super, while the context still exists
     * for `KeyboardHelper.dismiss`.
     */
    override fun onDestroyView() {
        Log.e(javaClass.name, "onDestroyView")
        isInitialized = false
        hideLoading()
        hideGlobalLoading()
        bag.clear()
        KeyboardHelper.dismiss(requireContext())
        super.onDestroyView()
        myView = null
    }


    open fun popStack() {
        (this.activity as? BaseActivity)?.popStack()
    }

    open fun show(
        fragment: Fragment,
        isFull: Boolean = true,
        isAdd: Boolean = true,
        addToBack: Boolean = true,
        delayed: Boolean = false,
        backstackState: String? = null,
        delay: Long = 500L
    ) {
        // Does nothing unless the activity exists and is a `BaseActivity`.
        this.activity?.let {
            (this.activity as? BaseActivity)?.show(
                fragment, isFull,
                isAdd, addToBack, delayed, backstackState, delay
            )
        }
    }

    /**
     * Only `CONSTANT_WHEN_BACK` with `RESULT_OK` triggers `doWhenReturnBack`, and every other
     * request or result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            AppConstants.CONSTANT_WHEN_BACK -> {
                if (resultCode == Activity.RESULT_OK) {
                    doWhenReturnBack()
                }
            }
        }
    }

    open fun doWhenReturnBack() {}

    /**
     * Any player owned by the activity is paused whenever this fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        (this.activity as? BaseActivity)?.pasuePlayer()
    }

    override fun onResume() {
        super.onResume()
        Log.e(javaClass.name, "onResume")
    }

    /**
     * `doBack` goes through the activity's back handling, while `popBack` below pops the fragment
     * back stack directly.
     */
    open fun doBack() {
        this.activity?.onBackPressed()
    }
    open fun popBack() {
        requireActivity().supportFragmentManager.popBackStack()

    }

    /**
     * A source error whose message contains "Unable to connect" calls `onVideoNoInternetOccur`,
     * and a renderer error shows a toast. Other error types are only logged.
     */
    open fun onPlayError(exoPlaybackException:ExoPlaybackException) {

        Log.i("TestTest","BaseFragment onPlayError ${exoPlaybackException.message}")

        when (exoPlaybackException.type) {
            ExoPlaybackException.TYPE_SOURCE -> {
                exoPlaybackException.message?.let {
                    if (it.contains("Unable to connect")){
                        onVideoNoInternetOccur()
                    }
                }
            }

            ExoPlaybackException.TYPE_RENDERER -> {
                Toast.makeText(context,getString(R.string.not_support_demia),
                Toast.LENGTH_SHORT).show()
                // Occurs when an error occurs in a TrackRenderer. E.g., a MediaCodecTrackRenderer failing to acquire decoders on start of playback.
            }
        }

    }



}
