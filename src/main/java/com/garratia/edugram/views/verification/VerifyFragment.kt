/*
 * Verifies a phone number in one of two ways: Firebase phone auth by SMS, or a backend code flow
 * selected when the stored verification method is "victory_link" and the title is the verify-phone
 * or forgot-password string. In Firebase mode, onCodeSent stores verifyId. The verify button then
 * signs in with a credential built from verifyId and the PIN, fetches a fresh ID token into
 * verifyToken, and dispatches on title to password reset, backend phone verification or a profile
 * update. Backend calls report through the shared observer to onSuccess, which branches on the
 * result type. A two-minute countdown gates the resend button, and the verify button is enabled
 * only while exactly six digits are entered.
 */
package com.garratia.edugram.views.verification

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.BaseFragment
import com.garratia.edugram.dataLayer.models.AccountBody
import com.garratia.edugram.dataLayer.models.AccountEdit
import com.garratia.edugram.dataLayer.models.Device
import com.garratia.edugram.dataLayer.models.Sign
import com.garratia.edugram.dataLayer.models.SignBody
import com.garratia.edugram.dataLayer.models.UserProfile
import com.garratia.edugram.dataLayer.models.UserResponce
import com.garratia.edugram.util.KeyboardHelper
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.defaultSubObserve
import com.garratia.edugram.util.toast
import com.garratia.edugram.viewmodels.AuthenticationViewModel
import com.garratia.edugram.viewmodels.HomeViewModel
import com.garratia.edugram.views.authentication.AuthenticationActivity
import com.garratia.edugram.views.profile.ProfileFragment
import kotlinx.android.synthetic.main.fragment_verify.*
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * The result type is Any because onSuccess receives a String, a UserResponce or a UserProfile,
 * depending on which backend call ran.
 */
class VerifyFragment : BaseFragment<Any>() {
    /**
     * Holds the Firebase verification ID set in onCodeSent. While it is null, a verify click in
     * Firebase mode does nothing, because the let block is skipped.
     */
    private var verifyId: String? = null

    companion object {
        /**
         * The optional profile fields are put in the bundle only when non-null. The lazy readers
         * further down fall back to "default" for any key that is absent.
         */
        fun newInstance(titleBar: String, countryCode: String, phoneNumber: String, profilePicture: String? = null, name: String? = null, email: String? = null) = VerifyFragment().apply {
            arguments = Bundle().apply {
                putString("title", titleBar)
                putString("country_code", countryCode)
                putString("phone", phoneNumber)
                profilePicture?.let {
                    putString("profilePicture", it)
                }
                name?.let {
                    putString("name", it)
                }
                email?.let {
                    putString("email", it)
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.fragment_verify, container, false)

    private lateinit var countDownTimer: CountDownTimer
    /**
     * 120000 ms is two minutes, which updateCountDownText shows as 02:00.
     */
    private val startTime = 120000L

    /**
     * onTick rewrites this to the whole seconds remaining, and startTimer uses it as the length of
     * the next countdown. resetTimer puts it back to the full two minutes.
     */
    var mTimeLeftInMillis = startTime

    private val verifyVM by viewModels<AuthenticationViewModel>()

    /**
     * Compares the title argument with localized strings, so an edit-profile title never takes the
     * victory-link path.
     */
    private val featureSupportsVictoryLink by lazy {
        title == getString(R.string.verify_your_phone) || title == getString(R.string.forgot_pass)
    }
    private val verificationMethod by lazy { verificationMethod2() }
    private fun verificationMethod2() = SharedPreferencesManager.verificationMethod
    /**
     * Because this is lazy, it is evaluated once on first access in onViewCreated. A later change
     * to the stored method has no effect on this fragment instance.
     */
    private val shouldUseVictoryLink by lazy { featureSupportsVictoryLink && verificationMethod == "victory_link" }
    private val firebaseAuth = FirebaseAuth.getInstance()

    private val countryCode by lazy {
        arguments?.getString("country_code") ?: ""
    }
    private val phoneNumber by lazy {
        arguments?.getString("phone") ?: ""
    }
    /**
     * The country code and the number are joined with no separator, and the result is passed to
     * Firebase in sendPhoneVerificationSMS.
     */
    private val completePhoneNumber by lazy {
        countryCode + phoneNumber
    }
    private val title by lazy {
        arguments?.getString("title")
    }
    /**
     * Filled in onViewCreated, before any verifyPhone call can build a Device from it.
     */
    private var deviceUID = ""

    /**
     * Read from the view model once, on the first verifyPhone call in which the Device is built.
     */
    private val FCMtoken by lazy {
        FCMtoken2()
    }
    private fun FCMtoken2() = verifyVM.fcmToken

    /**
     * Holds the Firebase ID token once sign-in succeeds. verifyPhone sends it in Firebase mode,
     * and editProfileCall sends it as firebaseT. It is empty until then.
     */
    private var verifyToken = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceUID = SharedPreferencesManager.deviceUUID.toString()
        editToolBar()

        // An SMS is requested on entry only in Firebase mode. In victory-link mode the only code
        // request here is resendCode, triggered from the resend button.
        if (!shouldUseVictoryLink) sendPhoneVerificationSMS()

        verify_green_button.setOnClickListener {
            // In Firebase mode the entered PIN is checked against verifyId. In victory-link mode
            // verifyPhone sends the PIN to the backend instead.
            if (!shouldUseVictoryLink) verifyId?.let {
                showGlobalLoading()
                val credential =
                        PhoneAuthProvider.getCredential(it, pin_view.text.toString())
                verifyCodeFirebase(credential)
            } else verifyPhone()
        }

        context?.let { KeyboardHelper.dismiss(it) }

        resend_btn.setOnClickListener {
            // The button stays disabled and faded until the countdown's onFinish enables it again
            // and restores its colour.
            resend_btn.isEnabled = false
            context?.let {
                resend_btn.setTextColor(ContextCompat.getColor(it, R.color.mainFaded))
            }
            // Restarts the countdown from the full two minutes, using the same mode split as the
            // initial send.
            resetTimer()
            if (!shouldUseVictoryLink) sendPhoneVerificationSMS()
            else resendCode()
        }

        startTimer()
        checkPinView()
    }

    /**
     * onVerificationCompleted signs in directly with the credential Firebase provides, skipping
     * the PIN entry. Failures become toasts, and onCodeSent supplies the ID that the verify button
     * needs.
     */
    private val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            Log.d("VerifyFragment", "onVerificationCompleted")
            verifyCodeFirebase(credential)
        }

        override fun onVerificationFailed(e: FirebaseException) {
            context?.let {
                // Invalid credentials and too-many-requests get dedicated messages. Any other
                // exception is shown as its raw string.
                when (e) {
                    is FirebaseAuthInvalidCredentialsException -> {
                        toast(R.string.invalid_phone)
                    }
                    is FirebaseTooManyRequestsException -> {
                        toast(R.string.sms_faild)
                    }
                    else -> {
                        toast(e.toString())
                    }
                }
            }
        }

        override fun onCodeSent(verificationId: String,
                                token: PhoneAuthProvider.ForceResendingToken,) {
            super.onCodeSent(verificationId, token)
            Log.d("VerifyFragment", "onCodeSent")

            // The qualified this is needed to reach the fragment's property from inside the
            // anonymous callbacks object.
            this@VerifyFragment.verifyId = verificationId
        }
    }

    /**
     * Nothing is sent if the fragment is not attached to an activity. Firebase waits up to 60
     * seconds for automatic verification.
     */
    private fun sendPhoneVerificationSMS() {
        activity?.let {
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                    completePhoneNumber,
                    60, // Timeout duration
                    TimeUnit.SECONDS,
                    it,
                    callbacks
            )
        }
    }

    /**
     * Loading is hidden as soon as sign-in completes. getIdToken(true) forces a refreshed token,
     * and the token's title-based dispatch runs only on success. A title matching none of the
     * three strings leads to no further action.
     */
    private fun verifyCodeFirebase(credential: PhoneAuthCredential) {
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener { task ->
            hideGlobalLoading()
            if (task.isSuccessful) {
                task.result?.user?.getIdToken(true)?.addOnSuccessListener { result ->
                    verifyToken = result.token.toString()
                    when (title) {
                        getString(R.string.forgot_pass) -> (activity as? AuthenticationActivity)?.showResetFragment(countryCode, phoneNumber, result.token.toString())
                        getString(R.string.verify_your_phone) -> verifyPhone()
                        getString(R.string.edit_profile) -> editProfileCall()
                    }
                }
            } else {
                // An invalid-credentials failure here means the entered code was wrong.
                if (task.exception is FirebaseAuthInvalidCredentialsException) context?.let {
                    toast(R.string.invalid_verify_code)
                } else context?.let {
                    toast(task.exception.toString())
                }
            }

        }
    }

    /**
     * Exactly one of token and code is non-null: Firebase mode sends the ID token and victory-link
     * mode sends the PIN. In victory-link mode, a forgot-password flow calls confirmCode instead,
     * and that String result is handled in onSuccess.
     */
    private fun verifyPhone() {
        showGlobalLoading()
        val token = if (!shouldUseVictoryLink) verifyToken else null
        val code: String? =
                if (shouldUseVictoryLink) pin_view.text.toString() else null
        if (shouldUseVictoryLink && title == getString(R.string.forgot_pass)) {
            val sign = Sign(SignBody(country_code = countryCode, phone_number = phoneNumber))
            // code is non-null here because this branch requires shouldUseVictoryLink, which is
            // also the condition that set code.
            verifyVM.confirmCode(sign, code!!)
                    .defaultSubObserve()
                    .subscribe(observer)
        } else verifyVM.verifyPhone(
                Sign(SignBody(country_code = countryCode, phone_number = phoneNumber),
                        Device(deviceUID,
                                FCMtoken)),
                token,
                code
        )
                .defaultSubObserve()
                .subscribe(observer)
    }

    /**
     * Asks the backend to resend the code in victory-link mode. The reply goes through the same
     * observer as the other backend calls.
     */
    private fun resendCode() {
        showGlobalLoading()
        verifyVM
                .resendVerificationCode(
                        SignBody(country_code = countryCode, phone_number = phoneNumber)
                )
                .defaultSubObserve()
                .subscribe(observer)
    }

    private val homeModel by viewModels<HomeViewModel>()

    /**
     * Profile fields missing from the arguments are sent to updateProfile as the literal
     * "default".
     */
    private val profilePictureUrl by lazy {
        arguments?.getString("profilePicture") ?: "default"
    }

    private val name by lazy {
        arguments?.getString("name") ?: "default"
    }

    private val email by lazy {
        arguments?.getString("email") ?: "default"
    }

    /**
     * Reached only from verifyCodeFirebase with the edit-profile title, so verifyToken is already
     * set. The UserProfile result is handled in onSuccess.
     */
    private fun editProfileCall() {
        homeModel.updateProfile(
                AccountBody(AccountEdit(countryCode = countryCode,
                        email = email,
                        name = name,
                        phoneNumber = phoneNumber,
                        profilePictureUrl = profilePictureUrl)),
                firebaseT = verifyToken
        )
                .defaultSubObserve()
                .subscribe(
                        observer
                )
    }

    /**
     * Ticks every 100 ms but redraws only when the rounded seconds value changes. For example,
     * 119950 ms rounds to 120 and shows 02:00, then 119400 ms rounds to 119 and shows 01:59.
     * secondsLeft starts at 0, so the first tick always redraws.
     */
    private fun startTimer() {
        var secondsLeft = 0
        countDownTimer = object : CountDownTimer(mTimeLeftInMillis, 100) {
            // Enables resend again once time runs out, using mTimeLeftInMillis from the last
            // redrawn tick for the label.
            override fun onFinish() {
                updateCountDownText()
                resend_btn.isEnabled = true
                context?.let { resend_btn.setTextColor(ContextCompat.getColor(it, R.color.mainColor)) }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Refresh the label only when the rounded number of seconds changes
                val seconds = (millisUntilFinished.toFloat() / 1000.0f).roundToInt()
                if (seconds != secondsLeft) {
                    secondsLeft = seconds
                    // Kept in whole seconds so updateCountDownText and the next startTimer work
                    // from the displayed value.
                    mTimeLeftInMillis = secondsLeft * 1000L
                    updateCountDownText()
                }
            }
        }.start()
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching views after they are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer.cancel()
    }

    private fun resetTimer() {
        mTimeLeftInMillis = startTime
        startTimer()
    }

    private fun updateCountDownText() {
        // For example, 75000 ms is 75 s, which is 1 minute and 15 seconds and is shown as 01:15.
        val minutes = (mTimeLeftInMillis / 1000).toInt() / 60
        val seconds = (mTimeLeftInMillis / 1000).toInt() % 60
        countDown.text = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    /**
     * Watches the PIN so the verify button is enabled only at exactly six characters.
     */
    private fun checkPinView() {
        pin_view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
            ) {
            }

            override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
            ) {
                context?.let {
                    // Any text colours the PIN underline with the main colour. An empty field
                    // returns it to grey and disables the button.
                    if (pin_view.text.toString() != "") {
                        pin_view.setLineColor(ContextCompat.getColor(it, R.color.mainColor))

                        // At six characters the keyboard is hidden using the fragment's root view.
                        // Any other length keeps the button disabled.
                        if (pin_view.text?.length == 6) {
                            enableOrDisableVerifyBtn(true)
                            hideKeyboardFrom(it, view)
                        } else {
                            enableOrDisableVerifyBtn(false)
                        }
                    } else {
                        pin_view.setLineColor(ContextCompat.getColor(it, R.color.grey_979797))
                        enableOrDisableVerifyBtn(false)
                    }
                }

            }
        })
    }

    /**
     * If view is null, a null window token is passed.
     */
    fun hideKeyboardFrom(context: Context, view: View?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Enabled and disabled states differ in tint and text colour as well as clickability. Nothing
     * changes while the fragment has no context.
     */
    private fun enableOrDisableVerifyBtn(enable: Boolean) {
        context?.let {
            if (enable) {
                verify_green_button.isEnabled = true
                verify_green_button.backgroundTintList =
                        ContextCompat.getColorStateList(it, R.color.mainColor)
                verify_green_button.setTextColor(ContextCompat.getColor(it, R.color.white))
            } else {
                verify_green_button.isEnabled = false
                verify_green_button.backgroundTintList =
                        ContextCompat.getColorStateList(it, R.color.colorPrimary)
                verify_green_button.setTextColor(ContextCompat.getColor(it, R.color.disable))
            }
        }
    }

    /**
     * The toolbar is set up only when the host is an AppCompatActivity. Its title text comes from
     * the title argument, and cancel goes back.
     */
    private fun editToolBar() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
            toolbar_title.text = title
            cancel_btn.setOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * A UserProfile result from editProfileCall pops three back-stack entries and then shows a new
     * ProfileFragment.
     */
    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        // A String result comes from confirmCode in the victory-link forgot-password flow. The
        // reset screen then receives the PIN as its confirmation code rather than a Firebase
        // token.
        if (t is String) { // confirm code victory link
            (activity as? AuthenticationActivity)?.showResetFragment(countryCode, phoneNumber, confirmationCode = pin_view.text?.toString())
        } else
            if (t is UserResponce) {
                (activity as? BaseActivity)?.openHomeTabOf(0, false)
                // A UserResponce ends a phone sign-up verification by storing the access token,
                // the email if present, the signed flag, the user and the user type.
                SharedPreferencesManager.saveAccessToken(t.data.token)
                t.data.email?.let {
                    SharedPreferencesManager.setEmail(it)
                }
                SharedPreferencesManager.setSigned(true)
                SharedPreferencesManager.setUser(t.data.toAccountResponse())
                SharedPreferencesManager.saveUserType(t.data.type?.value)
            } else
                if (t is UserProfile) {
                    (activity as? BaseActivity)?.popStack()
                    (activity as? BaseActivity)?.popStack()
                    (activity as? BaseActivity)?.popStack()
                    (activity as? BaseActivity)?.show(ProfileFragment())
                }
    }

    /**
     * Any error message containing "expire", in any letter case, shows the expired-code hint. All
     * other errors go to the base handler.
     */
    override fun onError(msg: String) {
        if (msg.lowercase(Locale.ROOT).contains("expire")) this.toast(R.string.hint_verification_code_expired)
        else super.onError(msg)
    }
}
