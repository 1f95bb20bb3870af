/*
 * Base activity that other screens extend: it runs an in-app event bus, guards playback against
 * screen capture, and hosts shared navigation, header, loading and error handling. A PublishRelay
 * of (action code, payload) pairs is subscribed in onCreate and each event is handed to onBusData,
 * which subclasses override. While resumed, Bluetooth and USB receivers, a USBGuard callback and a
 * display listener pause playback by posting BUS_ACTION_PAUSE_VIDEO and show a warning dialog or a
 * BlockFragment. Receivers and the guard start in onResume and stop in onPause. The display
 * listener is registered in onResume and removed in onStop.
 */
package com.garratia.edugram.baseclasses

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import com.garratia.edugram.R
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.ErrorsUtil
import com.garratia.edugram.util.LocalHelper
import com.garratia.edugram.util.MiscUtils
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.USBGuard
import com.garratia.edugram.views.authentication.AuthenticationActivity
import com.garratia.edugram.views.course_details.about.ImageFullScreenFragment
import com.garratia.edugram.views.course_details.content.sessiondetail.SessionDetailFragment
import com.garratia.edugram.views.course_details.quizzes.QuizDetailFragment
import com.garratia.edugram.views.custom.BlockFragment
import com.garratia.edugram.views.custom.Dialogs
import com.garratia.edugram.views.custom.FullScreenVideoFragment
import com.garratia.edugram.views.custom.NotUserDialog
import com.garratia.edugram.views.home.HomeActivity
import com.garratia.edugram.views.verification.SuccessChangePasswordFragment
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity: AppCompatActivity() {
    private var erroDialoge: Dialog?
            = null

    /**
     * Set to true when any display is added and back to false when one is removed.
     */
    var isHacked = false
    /**
     * Container id that openFragment uses for every add or replace; it is a var, so a subclass can
     * point it at another container.
     */
    var FULL            = R.id.fragmentContainerFull
    /**
     * Each accepted pair reaches onBusData through the subscription made in onCreate, as well as
     * any other subscriber of the relay.
     */
    val bus             = PublishRelay.create<Pair<Int,Any?>>()
    /**
     * Holds the bus subscription and is cleared in onDestroy; it is open, so subclasses may supply
     * their own.
     */
    open val bag        = CompositeDisposable()
    val guard: USBGuard by lazy{ USBGuard() }
    val aManager: AudioManager? by lazy{
        this.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }
    /**
     * Fires on every adapter state change but reacts only when MiscUtils reports Bluetooth
     * enabled, so turning Bluetooth off shows nothing.
     */
    private val ble by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (MiscUtils.isBluetoothEnabled()) {
                    Dialogs.simpleDialog(this@BaseActivity).show()
                    pasuePlayer()
                }
            }
        }
    }
    /**
     * Fires on any USB device attach and always pauses and warns, without inspecting the intent.
     */
    private val use by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                pasuePlayer()
                Dialogs.simpleDialog(this@BaseActivity, getString(R.string.disconect_usb)).show()
            }
        }
    }



    override fun attachBaseContext(newBase: Context) {
        // The context returned by LocalHelper becomes the base, so later getString calls resolve
        // through it.
        super.attachBaseContext(LocalHelper().onAttach(newBase))
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing here, before onResume, means events posted by the lifecycle callbacks below
        // reach onBusData.
        bus.subscribe( {
            it?.let { data -> onBusData(data) }
        }, {
        })?.let {
            bag.add(it)
        }
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            aManager?.setAllowedCapturePolicy(3) // ALLOW_CAPTURE_BY_NONE: other apps may not capture this app's audio
        }
         aManager?.setSpeakerphoneOn(true)

    }

    /**
     * Pauses video, announces the block, then adds BlockFragment over FULL with a back stack
     * entry; any exception is swallowed.
     */
    fun doBlockAction() {
        try {
            bus.accept(Pair(AppConstants.BUS_ACTION_PAUSE_VIDEO,Unit))
            bus.accept(Pair(AppConstants.BUS_ACTION_BLOCK_ADDED,Unit))
            show(BlockFragment())
        }catch (ex: Exception){}

    }
    override fun onResume() {
        super.onResume()
        // Retry hides the overlay and posts TRY_AGAIN with a null payload for the subclass to
        // reload.
        findViewById<Button>(R.id.btnRetry)?.setOnClickListener {
            findViewById<ConstraintLayout>(R.id.noInternetRoot)?.visibility = View.GONE
            bus.accept(Pair(AppConstants.BUS_ACTION_TRY_AGAIN,null))
        }
        findViewById<ConstraintLayout>(R.id.noInternetRoot)?.let {
            // Elevation 50 lifts the no-internet overlay above sibling views.
            ViewCompat.setElevation(it,50.0f)
        }



        (getSystemService(DISPLAY_SERVICE) as? DisplayManager)?.registerDisplayListener(displayListener, null)
        // Registered on every resume and unregistered in onPause, so registrations stay paired.
        registerReceiver(ble, IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"))
        registerReceiver(use, IntentFilter().apply {
            addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED")
        })
        // The receiver only sees changes, so Bluetooth that was already on is checked here on each
        // resume.
        if (MiscUtils.isBluetoothEnabled() ) {
            Dialogs.simpleDialog(this).show()
            pasuePlayer()
        }
        // The guard reports a reason string; "out_play" and "emulator" call finishAffinity before
        // choosing the text, and unknown reasons fall back to the USB message.
        guard.start(this) {
            pasuePlayer()
            val msg = when (it) {
                "usb" -> getString(R.string.disconect_usb)
                "app" -> getString(R.string.unistall_recording_apps)
                "dev" -> getString(R.string.developer_opened)
                "out_play" -> {
                    finishAffinity()
                    getString(R.string.out_playstore)
                }
                "emulator" -> {
                    finishAffinity()
                    getString(R.string.emulator)
                }
                else -> getString(R.string.disconect_usb)
            }
            // Dismissing the previous dialog first keeps at most one guard dialog on screen.
            erroDialoge?.dismiss()
            erroDialoge = Dialogs.simpleDialog(this, msg )
            erroDialoge?.show()

        }

        // The microphone stays muted only while resumed; onPause unmutes it.
        aManager?.isMicrophoneMute = true

    }



    /**
     * Only posts PAUSE_VIDEO on the bus; the actual pause is done by whoever handles that event.
     */
    fun pasuePlayer(){
        bus.accept(Pair(AppConstants.BUS_ACTION_PAUSE_VIDEO,Unit))
    }
    override fun onPause() {
        super.onPause()
        unregisterReceiver(ble)
        unregisterReceiver(use)
        guard.clear()

        erroDialoge?.dismiss()
        aManager?.isMicrophoneMute = false
       pasuePlayer()
    }

    /**
     * ErrorsUtil turns the throwable into a message string, which onError then routes.
     */
    fun handleError(it:Throwable) {
        hideGlobaLoading()
        onError(ErrorsUtil.parseError(it))
    }
    override fun onStop() {
        super.onStop()
        (getSystemService(DISPLAY_SERVICE) as? DisplayManager)?.unregisterDisplayListener(displayListener)


    }
    fun onError(str:String){
        Log.e("ERROR - ${javaClass.name}", str)
        hideGlobaLoading()
        // Exact match: parseError returning "No Internet Connection" shows the overlay, and any
        // other text becomes a short toast.
        if (str == "No Internet Connection") {
            showNoInternet()
        }else {
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
        }
    }
    open fun showNoInternet(){
        findViewById<ConstraintLayout>(R.id.noInternetRoot)?.visibility = View.VISIBLE
    }

    /**
     * The layout must contain imHeaderEnd, imHeaderStart and tvHeaderTitle, because these lookups
     * are dereferenced without null checks. The start button defaults to super.onBackPressed,
     * which skips this class's overlay and block checks, and a startIcon replaces that with
     * startAction.
     */
    open fun handleHeader(
        showBack: Boolean = true,
        title: String?=null,
        endIcon: Int?=null,
        startIcon: Int?=null,
        startAction: (()->Unit)?=null,
        endText: String?=null,
        actionEnd: (() -> Unit)?=null
    ){
        val imHeaderEnd = findViewById<ImageButton>(R.id.imHeaderEnd)
        val imHeaderStart = findViewById<ImageButton>(R.id.imHeaderStart)

        imHeaderEnd.visibility = View.INVISIBLE
        imHeaderStart.visibility = if (showBack || startIcon != null) View.VISIBLE else View.INVISIBLE
        imHeaderStart.setOnClickListener {
            super.onBackPressed()
        }

        findViewById<TextView>(R.id.tvHeaderTitle).setText(title)
        if (endIcon != null) {
            imHeaderEnd.visibility = View.VISIBLE
            imHeaderEnd.setImageResource(endIcon!!)
            imHeaderEnd.setOnClickListener { actionEnd?.invoke() }
        }
        // endText also makes imHeaderEnd visible and puts the text and actionEnd on tvHeaderEnd.
        if (endText != null) {
            imHeaderEnd.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvHeaderEnd).setText(endText)
            findViewById<TextView>(R.id.tvHeaderEnd).setOnClickListener { actionEnd?.invoke() }
        }
        if (startIcon != null) {
            imHeaderStart.setImageResource(startIcon)
            imHeaderStart.setOnClickListener { startAction?.invoke() }
        }



    }

    open fun showGlobalLoading(){
        findViewById<FrameLayout>(R.id.pbLoading)?.visibility = View.VISIBLE
    }

    open fun hideGlobaLoading(){
        findViewById<FrameLayout>(R.id.pbLoading)?.visibility = View.GONE
    }

    open fun goToAuthentication(whichScreen: Int){
        startActivity(Intent(this,AuthenticationActivity::class.java).apply {
            putExtra("whichScreen",whichScreen)
        })
        finishAffinity()
    }


    fun openHomeTap(type: String?=null, id:String?=null ){
        startActivity(Intent(this,HomeActivity::class.java).apply {
            putExtra("ARG_TYPE",type)
            putExtra("ARG_ID",id)
        })
        finishAffinity()
    }


    /**
     * useNewTask true clears the task through flags and skips finishAffinity. False calls
     * finishAffinity. Null does neither, because null == false is false.
     */
    fun openHomeTabOf(
        num: Int,
        showNotUserDialoge: Boolean? = false,
        useNewTask: Boolean? = false
    ){
        startActivity(Intent(this,HomeActivity::class.java).apply {
            if(useNewTask == true) flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("itemNum",num)
            // The default false is still sent; only an explicit null omits the extra.
            if (showNotUserDialoge != null) {
                putExtra("show",showNotUserDialoge)
            }

        })
        if (useNewTask == false) finishAffinity()

    }

    fun popStack(){
        supportFragmentManager.popBackStack()
    }

    /**
     * Inclusive also pops the named entry; a null name pops the whole back stack.
     */
    fun popStackToState(state: String?){
        supportFragmentManager.popBackStack(state, POP_BACK_STACK_INCLUSIVE)
    }



    /**
     * When delayed, the transaction runs on the main looper after delay ms (500 by default)
     * instead of immediately.
     */
    open fun show(
        fragment: Fragment,
        isFull: Boolean = true,
        isAdd: Boolean = true,
        addToBack: Boolean = true,
        delayed: Boolean = false,
        backstackState: String?=null,
        delay: Long    = 500
    ){


        if (delayed){
            val mainLooper = Looper.getMainLooper()
            Handler(mainLooper).postDelayed({
                openFragment(fragment,isAdd,addToBack,backstackState)
            },delay)
        }else{
            openFragment(fragment,isAdd,addToBack,backstackState)
        }

    }

    /**
     * Add stacks the fragment over what is already in FULL, while replace removes those first. A
     * failed transaction is silently dropped.
     */
    private fun openFragment(
        fragment: Fragment,
        isAdd: Boolean = true,
        addToBack: Boolean = true,
        backstackState: String?=null
    ) {
        try {
            val transaction       = supportFragmentManager.beginTransaction()
            if (isAdd){
                transaction.add(FULL,fragment)
            }else {
                transaction.replace(FULL, fragment)
            }
            if (addToBack){transaction.addToBackStack(backstackState)}
            transaction.commit()
        }catch (e:Exception){

        }
    }


    /**
     * Runs the action only for a signed-in user; otherwise it shows NotUserDialog tagged "Not".
     */
    open fun doIfUserSigned(action: () -> Unit ){
        if (SharedPreferencesManager.isSigned()){
            action()
        }else{
            NotUserDialog().show(supportFragmentManager,"Not")


        }
    }

    /**
     * Empty hook; subclasses override it to react to bus events.
     */
    open fun onBusData(it:Pair<Int, Any?>){

    }

    override fun onDestroy() {
        super.onDestroy()
        bag.clear()
    }
    override fun onBackPressed() {
        // A visible no-internet overlay consumes the press and is hidden instead of navigating.
        if ( !(findViewById<ConstraintLayout>(R.id.noInternetRoot)?.visibility == View.GONE)){
            findViewById<ConstraintLayout>(R.id.noInternetRoot)?.visibility = View.GONE
            return
        }
        doAfterClickBack()
    }

    private fun doAfterClickBack(){
        val list = supportFragmentManager.fragments

        // While blocked, back does nothing. Example: a QuizDetailFragment with no
        // ImageFullScreenFragment posts CLICKED_BACK for the fragment to handle, and a
        // SuccessChangePasswordFragment swallows the press.
        if (!isBlock()) {
            if (list.any { it is QuizDetailFragment } && !list.any { it is ImageFullScreenFragment }) {
                bus.accept(Pair(AppConstants.BUS_ACTION_CLICKED_BACK, Unit))
            } else if (list.any { it is SessionDetailFragment || it is FullScreenVideoFragment }) {
                bus.accept(Pair(AppConstants.BUS_ACTION_CLICKED_BACK, Unit))
            } else if (!list.any { it is SuccessChangePasswordFragment }) {
                super.onBackPressed()
            }
        }
    }




    /**
     * True while any BlockFragment is attached to the fragment manager.
     */
    fun isBlock(): Boolean{
        return supportFragmentManager.fragments.any { it is BlockFragment }
    }

    /**
     * Adding any display blocks playback; removing one lifts the block only if a BlockFragment is
     * present.
     */
    val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {
            isHacked = true
            doBlockAction()
        }

        override fun onDisplayRemoved(displayId: Int) {
            isHacked = false
            if (isBlock()) removeBlock()
        }

        override fun onDisplayChanged(displayId: Int) {
        }
    }
    /**
     * Pops only the top back stack entry, then posts CLEAR_BLOCK so listeners can resume.
     */
    private fun removeBlock() {
        supportFragmentManager.popBackStack()
        bus.accept(Pair(AppConstants.BUS_ACTION_CLEAR_BLOCK,Unit))
    }




    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        // hide keyboard on any touch while a view has focus
        if (currentFocus != null) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev)
    }
}
