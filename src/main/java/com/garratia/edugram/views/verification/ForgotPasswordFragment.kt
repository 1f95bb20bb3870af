package com.garratia.edugram.views.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseFragment
import com.garratia.edugram.dataLayer.models.Device
import com.garratia.edugram.dataLayer.models.Sign
import com.garratia.edugram.dataLayer.models.SignBody
import com.garratia.edugram.util.InputFieldsHandler
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.defaultSubObserve
import com.garratia.edugram.util.toast
import com.garratia.edugram.viewmodels.AuthenticationViewModel
import com.garratia.edugram.views.authentication.AuthenticationActivity
import kotlinx.android.synthetic.main.fragment_forgot_password.*

/**
 * First step of the phone-based password reset: asks for the phone number, then hands over to
 * VerifyFragment (titled forgot_pass). With the victory_link method the server sends the code,
 * so it is requested here; with firebase VerifyFragment sends the SMS itself.
 */
class ForgotPasswordFragment : BaseFragment<Any>() {

    private val forgotVM by viewModels<AuthenticationViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_forgot_password, container, false)

    override fun initViews() {
        super.initViews()
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        toolbar_title.text = getString(R.string.forgot_pass)
        InputFieldsHandler.basicValidations(edPhone)
    }

    override fun setClickListners() {
        super.setClickListners()
        cancel_btn.setOnClickListener { activity?.onBackPressed() }
        btnSend.setOnClickListener { checkInputsValues() }
    }

    private fun checkInputsValues() {
        val (isValidPhone, phone) = InputFieldsHandler.isValidBasic(edPhone)
        if (!isValidPhone) {
            toast(R.string.phone_required)
        } else if (SharedPreferencesManager.verificationMethod == "victory_link") {
            forgotVM.sendVerificationCodeVL(
                Sign(
                    SignBody(country_code = ccp.selectedCountryCodeWithPlus, phone_number = phone),
                    Device(forgotVM.deviceUID, forgotVM.fcmToken)
                )
            )
                .defaultSubObserve()
                .subscribe(observer)
        } else {
            showVerify()
        }
    }

    private fun showVerify() {
        (activity as? AuthenticationActivity)?.showVerifyFragment(
            getString(R.string.forgot_pass),
            ccp.selectedCountryCodeWithPlus,
            edPhone.text.toString().trim()
        )
    }

    override fun showLoading() = showGlobalLoading()
    override fun hideLoading() = hideGlobalLoading()

    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        showVerify()
    }
}
