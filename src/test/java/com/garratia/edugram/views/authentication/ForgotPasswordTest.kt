package com.garratia.edugram.views.authentication

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.garratia.edugram.R
import com.garratia.edugram.TestDevice
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.views.authentication.LoginTest.Companion.logIn
import com.garratia.edugram.views.home.HomeActivity
import com.garratia.edugram.views.start.MainActivity
import com.garratia.edugram.waitUntil
import com.hbb20.CountryCodePicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream

/** Forgot password: the phone number, the code the server sends, a new password, the success screen, then log in with it. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    private val out = ByteArrayOutputStream()
    private val stdout = System.out

    @Before
    fun setUp() {
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) { out.write(b); stdout.write(b) }
        }, true))
        EdugramBackend.start()
        TestDevice.arrange()
    }

    @After
    fun tearDown() {
        EdugramBackend.stop()
        System.setOut(stdout)
    }

    private fun next(from: Activity): Intent {
        var next: Intent? = null
        waitUntil { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun resetByPhoneCodeThenLogInWithTheNewPassword() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val startIntent = next(main)
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, startIntent).setup().get()
        auth.findViewById<View>(R.id.forget_password).performClick()
        waitUntil { auth.findViewById<View>(R.id.btnSend) != null }
        auth.findViewById<CountryCodePicker>(R.id.ccp).setCountryForPhoneCode(20)
        auth.findViewById<EditText>(R.id.edPhone).setText("1001234567")
        auth.findViewById<View>(R.id.btnSend).performClick()

        waitUntil { auth.findViewById<View>(R.id.pin_view) != null }
        val code = Regex("reset code for \\S+ is (\\d{6})").find(out.toString())!!.groupValues[1]
        auth.findViewById<EditText>(R.id.pin_view).setText(code)
        auth.findViewById<View>(R.id.verify_green_button).performClick()

        waitUntil { auth.findViewById<View>(R.id.saveBtn) != null }
        auth.findViewById<EditText>(R.id.enter).setText("newsecret1")
        auth.findViewById<EditText>(R.id.enter_again).setText("newsecret1")
        auth.findViewById<View>(R.id.saveBtn).performClick()
        waitUntil { auth.findViewById<View>(R.id.btnAction) != null }
        auth.findViewById<View>(R.id.btnAction).performClick()
        assertEquals(HomeActivity::class.java.name, next(auth).component!!.className)

        val again = Robolectric.buildActivity(AuthenticationActivity::class.java, startIntent).setup().get()
        logIn(again, "sara@example.com", "newsecret1")
        assertEquals(HomeActivity::class.java.name, next(again).component!!.className)
    }
}
