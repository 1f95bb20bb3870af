/*
 * Hosts sign-in: two tab buttons swap a login or sign-up fragment into frag_holder, and the launch
 * extra whichScreen picks the opening tab. The public show methods put the forgot-password, verify
 * and reset-password screens into frag_screen on the back stack, so Back unwinds them while the
 * tab fragment stays. LinkedIn activity results are passed to whichever tab fragment is showing.
 */
package com.garratia.edugram.views.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import com.facebook.login.LoginManager
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.util.DeviceID
import com.garratia.edugram.views.verification.ForgotPasswordFragment
import com.garratia.edugram.views.verification.ResetPasswordFragment
import com.garratia.edugram.views.verification.VerifyFragment
import kotlinx.android.synthetic.main.activity_authentication.*

class AuthenticationActivity : BaseActivity() {
    private val manager = supportFragmentManager
    // Records the shown tab: 0 for login, 1 for sign up.
    private var whichFrag = 0

    override fun onCreate(savedInstanceState: Bundle?) {  setContentView(R.layout.activity_authentication)
        super.onCreate(savedInstanceState)

        val getExtras = intent.extras
        // Null extras give null and a missing key gives 0, so only an explicit 1 opens sign up;
        // anything else opens login.
        if(getExtras?.getInt("whichScreen") == 1) {
            signUpSelected()
            showSignUpFrag()
        } else {
            loginSelected()
            showLoginFragment()
        }
        DeviceID().prepareDeviceObject()
        login_btn.setOnClickListener{
            loginSelected()
            showLoginFragment()
        }
        signup_btn.setOnClickListener{
            signUpSelected()
            showSignUpFrag()
        }
        // Ends any Facebook session held by the SDK each time the screen is created.
        LoginManager.getInstance().logOut()
    }

    // LinkedIn's screen is started by the activity: its result goes on to the tab that asked for it
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the holder is empty, findFragmentById returns null and the result is dropped.
        if (requestCode == LINKEDIN_REQUEST_CODE) manager.findFragmentById(R.id.frag_holder)?.onActivityResult(requestCode, resultCode, data)
    }

    // Hides the soft keyboard on any touch while a view has focus
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (currentFocus != null) {
            val imm: InputMethodManager =
                getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
        // Touches still go on to the views after the keyboard is hidden.
        return super.dispatchTouchEvent(ev)
    }

    private fun showLoginFragment() {
        whichFrag = 0
        val trans = manager.beginTransaction()
        // Replaced without a back-stack entry, so switching tabs never adds Back steps.
        trans.replace(R.id.frag_holder, LoginFragment())
        trans.commit()
    }

    private fun loginSelected() {
        // Both buttons are set each time so only the chosen tab looks selected.
        login_btn.setBackgroundResource(R.drawable.login_selected)
        signup_btn.setBackgroundResource(R.drawable.social_kit_background)
    }

    private fun signUpSelected() {
        signup_btn.setBackgroundResource(R.drawable.login_selected)
        login_btn.setBackgroundResource(R.drawable.social_kit_background)
    }

    private fun showSignUpFrag() {
        whichFrag = 1
        val trans = manager.beginTransaction()
        trans.replace(R.id.frag_holder, SignUpFragment())
        trans.commit()
    }

    fun showForgotFragment () {
        val trans = manager.beginTransaction()
        trans.replace(R.id.frag_screen, ForgotPasswordFragment())
        // Back reverses this transaction and restores frag_screen's earlier content.
        trans.addToBackStack(null)
        trans.commit()
    }

    fun showResetFragment (countryCode: String, phoneNumber: String,
                           verifyToken: String? = null, confirmationCode: String? = null) {
        // Pops the top entry first, so the reset screen takes the place of the screen that opened
        // it and Back from reset skips that screen. The pop is queued and runs before this commit.
        manager.popBackStack()
        val trans = manager.beginTransaction()
        trans.replace(R.id.frag_screen, ResetPasswordFragment.newInstance(
                countryCode,
                phoneNumber,
                verifyToken,
                confirmationCode)
        )
        trans.addToBackStack(null)
        trans.commit()
    }

    fun showVerifyFragment (titleBar: String, countryCode: String, phoneNumber: String) {
        val trans = manager.beginTransaction()
        trans.replace(R.id.frag_screen, VerifyFragment.newInstance(
                titleBar,
                countryCode,
                phoneNumber)
        )
        trans.addToBackStack(null)
        trans.commit()
    }
}
