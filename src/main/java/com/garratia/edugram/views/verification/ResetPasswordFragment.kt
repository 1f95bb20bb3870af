/*
 * Collects a new password twice for a phone number, checks both entries as the user types, and
 * sends them with device identifiers to the authentication view model. newInstance packs the
 * phone, country code, verification token and confirmation code into arguments, which are read
 * back in onViewCreated and through the lazy properties. Text watchers keep correctP1, correctP2
 * and the match tick in sync, and the save button sends the request only when all three agree. The
 * reactive result goes through getObserver to onSuccess or onError; on success the session data is
 * stored and the success screen is shown.
 */
package com.garratia.edugram.views.verification

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseFragment
import com.garratia.edugram.dataLayer.models.Device
import com.garratia.edugram.dataLayer.models.Reset
import com.garratia.edugram.dataLayer.models.ResetBody
import com.garratia.edugram.dataLayer.models.UserResponce
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.viewmodels.AuthenticationViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ResetPasswordFragment : BaseFragment<UserResponce>() {

    private val resetVM: AuthenticationViewModel by viewModels()
    /**
     * correctP1 and correctP2 are set only by the afterTextChanged watchers: each is true while
     * its field has at least 8 characters and is not blank after trimming.
     */
    private var correctP1 = false
    private var correctP2 = false
    private var deviceUID: String = ""
    private var FCMtoken: String = ""
    /**
     * Both are read from arguments in onViewCreated and are null when the caller passed null;
     * serverCall passes them on to responseReset unchanged.
     */
    private var verifyToken: String? = null
    private var confirmationCode: String? = null

    /**
     * Because these are lazy, the arguments are first read in serverCall, well after newInstance
     * has set them; a missing key gives an empty string.
     */
    private val countryCode: String by lazy { arguments?.getString("country_code") ?: "" }
    private val phoneNumber: String by lazy {  arguments?.getString("phone") ?: "" }

    override fun showLoading() = showGlobalLoading()
    override fun hideLoading() = hideGlobalLoading()

    companion object {
        // The bundle keys here must match the ones read in onViewCreated and in the lazy
        // properties, or the request goes out with empty or null values.
        fun newInstance(countryCode: String, phoneNumber: String, verifyTokenF: String?, confirmationCode: String?): ResetPasswordFragment {
            val fragment = ResetPasswordFragment()
            val args = Bundle()
            args.putString("country_code", countryCode)
            args.putString("phone", phoneNumber)
            args.putString("FIREBASE_TOKEN", verifyTokenF)
            args.putString("CONFIRMATION_CODE", confirmationCode)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        verifyToken = arguments?.getString("FIREBASE_TOKEN")
        confirmationCode = arguments?.getString("CONFIRMATION_CODE")

        // The device UUID is taken once per view creation, while the FCM token is read again on
        // each submit in serverCall.
        deviceUID = SharedPreferencesManager.deviceUUID.toString()


        // Every setup call below uses requireView(), so it has to run here, after the view exists,
        // and not in onCreate.
        editToolBar()
        changeToAsterisk()
        checkValidPassword1()
        checkValidPassword2()
        requireView().findViewById<Button>(R.id.saveBtn).setOnClickListener { checkInputsValues() }
    }

    /**
     * Both passwords are sent exactly as typed, without trimming. The request runs on the io
     * scheduler and is observed on the main thread, so getObserver's callbacks can update views
     * and show toasts.
     */
    private fun serverCall() {
        FCMtoken = SharedPreferencesManager.FCM.toString()
        val password1 = requireView().findViewById<EditText>(R.id.enter).text.toString()
        val password2 = requireView().findViewById<EditText>(R.id.enter_again).text.toString()
        val reset = ResetBody(countryCode, phoneNumber, password1, password2)
        val deviceBody = Device(deviceUID, FCMtoken)
        resetVM.responseReset(Reset(reset, deviceBody), confirmationCode, verifyToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getObserver())
    }

    /**This function is to edit toolbar style and text*/
    private fun editToolBar() {
        // When the host is not an AppCompatActivity, the toolbar title and the cancel listener are
        // not set either.
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbar))
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
            requireView().findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.reset_pass)
            requireView().findViewById<Button>(R.id.cancel_btn).setOnClickListener { doBack() }
        }
    }


    /**
     * For example, "abcdefgh" and "abcdefgx" set both flags true, but the tick is invisible, so
     * the second branch marks only the confirm field and shows the mismatch toast.
     */
    private fun checkInputsValues() {
        // rightBorder runs first, so a field that is now valid loses the invalid background from
        // an earlier failed attempt before the branches below mark the fields that are still
        // wrong.
        rightBorder()
        // The tick's visibility works as the match flag. Whichever watcher ran last set it, so it
        // always reflects the latest edit to either field.
        if (correctP1 && correctP2 && requireView().findViewById<ImageView>(R.id.image_view_tick).visibility == View.VISIBLE) {
            serverCall()
        } else if (correctP1 && correctP2) {
            requireView().findViewById<EditText>(R.id.enter_again).setBackgroundResource(R.drawable.bg_input_invalid)
            Toast.makeText(context, getString(R.string.diff_pass), Toast.LENGTH_SHORT).show()
        } else {
            // The two checks are independent, so when both fields fail, two toasts are queued one
            // after the other.
            if (!correctP1) {
                requireView().findViewById<EditText>(R.id.enter).setBackgroundResource(R.drawable.bg_input_invalid)
                if (requireView().findViewById<EditText>(R.id.enter).text.isEmpty())
                    Toast.makeText(context, getString(R.string.pass_required), Toast.LENGTH_SHORT).show()
                else
                    Toast.makeText(context, getString(R.string.invalid_password), Toast.LENGTH_SHORT).show()
            }
            if (!correctP2) {
                requireView().findViewById<EditText>(R.id.enter_again).setBackgroundResource(R.drawable.bg_input_invalid)
                if (requireView().findViewById<EditText>(R.id.enter_again).text.isEmpty())
                    Toast.makeText(context, getString(R.string.pass_required), Toast.LENGTH_SHORT).show()
                else
                    Toast.makeText(context, getString(R.string.invalid_password), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun rightBorder() {
        if (correctP1)
            requireView().findViewById<EditText>(R.id.enter).setBackgroundResource(R.drawable.bg_input_valid)
        if (correctP2)
            requireView().findViewById<EditText>(R.id.enter_again).setBackgroundResource(R.drawable.bg_input_valid)
    }

    private fun checkValidPassword1() {
        requireView().findViewById<EditText>(R.id.enter).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // This only switches the background between empty and non-empty. Length and blankness
            // are judged separately in afterTextChanged.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (requireView().findViewById<EditText>(R.id.enter).text.isNotEmpty()) {
                    requireView().findViewById<EditText>(R.id.enter)
                        .setBackgroundResource(R.drawable.bg_input_valid)
                } else {
                    requireView().findViewById<EditText>(R.id.enter)
                        .setBackgroundResource(R.drawable.bg_input_normal)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The length test counts spaces, but the trim test rejects input made only of
                // spaces: eight spaces fails, " abc defg" passes. When the field fails, the tick
                // is left as it was, but checkInputsValues still requires correctP1.
                if (requireView().findViewById<EditText>(R.id.enter).text.length >= 8 &&
                    requireView().findViewById<EditText>(R.id.enter).text.toString().trim().isNotEmpty()
                ) {
                    correctP1 = true
                    // The value is compared with the other field, so an edit to either field
                    // updates the tick.
                    if (requireView().findViewById<EditText>(R.id.enter_again).text.toString() == requireView().findViewById<EditText>(
                            R.id.enter
                        ).text.toString()
                    )
                        requireView().findViewById<ImageView>(R.id.image_view_tick).visibility =
                            View.VISIBLE
                    else {
                        requireView().findViewById<ImageView>(R.id.image_view_tick).visibility =
                            View.INVISIBLE
                    }
                } else correctP1 = false
            }
        })
    }

    /**
     * This mirrors checkValidPassword1 for the confirm field, with the same 8-character and
     * not-blank rule, and it writes correctP2.
     */
    private fun checkValidPassword2() {
        requireView().findViewById<EditText>(R.id.enter_again).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (requireView().findViewById<EditText>(R.id.enter_again).text.isNotEmpty()) {
                    requireView().findViewById<EditText>(R.id.enter_again)
                        .setBackgroundResource(R.drawable.bg_input_valid)
                } else {
                    requireView().findViewById<EditText>(R.id.enter_again)
                        .setBackgroundResource(R.drawable.bg_input_normal)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (requireView().findViewById<EditText>(R.id.enter_again).text.length >= 8 &&
                    requireView().findViewById<EditText>(R.id.enter_again).text.toString().trim().isNotEmpty()
                ) {
                    correctP2 = true
                    if (requireView().findViewById<EditText>(R.id.enter_again).text.toString() == requireView().findViewById<EditText>(
                            R.id.enter
                        ).text.toString()
                    )
                        requireView().findViewById<ImageView>(R.id.image_view_tick).visibility =
                            View.VISIBLE
                    else {
                        requireView().findViewById<ImageView>(R.id.image_view_tick).visibility =
                            View.INVISIBLE
                    }
                } else correctP2 = false
            }
        })
    }

    /**
     * Each field gets its own AsteriskPassMethod instance, so both entries are masked the same
     * way.
     */
    private fun changeToAsterisk() {
        requireView().findViewById<EditText>(R.id.enter).transformationMethod = AsteriskPassMethod()
        requireView().findViewById<EditText>(R.id.enter_again).transformationMethod = AsteriskPassMethod()
    }

    /**
     * The access token, signed flag, user and user type are always saved. Email and class id are
     * saved only when they are non-null. All of it is stored before the success screen is shown.
     */
    override fun onSuccess(t: UserResponce) {
        super.onSuccess(t)
        t?.let {
            SharedPreferencesManager.saveAccessToken(it.data.token)
            it.data.email?.let { email-> SharedPreferencesManager.setEmail(email)}
            SharedPreferencesManager.setSigned(true)
            SharedPreferencesManager.setUser(it.data.toAccountResponse())
            SharedPreferencesManager.saveUserType(it.data.type?.value)
            it.data.school_class?.let { clazz -> clazz.id?.let { id -> SharedPreferencesManager.setClassId(id) } }
            show(SuccessChangePasswordFragment())
        }
    }

    /**
     * The error text from the base handling is shown to the user as it is.
     */
    override fun onError(e: String) {
        super.onError(e)
        Toast.makeText(context, e, Toast.LENGTH_SHORT).show()
    }
}
