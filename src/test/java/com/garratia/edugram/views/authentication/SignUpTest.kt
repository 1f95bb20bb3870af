package com.garratia.edugram.views.authentication

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.R
import com.garratia.edugram.TestDevice
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.views.authentication.LoginTest.Companion.clickRow
import com.garratia.edugram.views.home.HomeActivity
import com.garratia.edugram.views.start.MainActivity
import com.garratia.edugram.waitUntil
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.time.Duration

/** Sign up with its checks, verify the phone with the code the server sends (a wrong one refused) or through Firebase
 *  phone auth, choose the class, home; resend after the countdown. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    private val out = ByteArrayOutputStream()
    private val stdout = System.out

    @Before
    fun setUp() {
        System.setOut(PrintStream(object : java.io.OutputStream() {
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

    /** The last code the server "sent" by SMS. */
    private fun sentCode() = Regex("code for \\S+ is (\\d{6})").findAll(out.toString()).last().groupValues[1]

    private fun next(from: android.app.Activity): Intent {
        var next: Intent? = null
        waitUntil { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    /** From the start to the sign-up tab, the form filled in and sent. */
    private fun signUp(password: String): AuthenticationActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, next(main)).setup().get()
        auth.findViewById<View>(R.id.signup_btn).performClick()
        waitUntil { auth.findViewById<View>(R.id.sign_up_btn_green) != null }
        fun field(id: Int) = auth.findViewById<EditText>(id)
        field(R.id.edUserName).setText("Karim")
        field(R.id.edEmail).setText("karim@example.com")
        field(R.id.edPassword).setText(password)
        field(R.id.edPhone).setText("1098765432")
        auth.findViewById<View>(R.id.sign_up_btn_green).performClick()
        return auth
    }

    /** Home opened after the verification: the class chosen in the onboarding, then home anew. */
    private fun chooseClass(auth: AuthenticationActivity) {
        val home = Robolectric.buildActivity(HomeActivity::class.java, next(auth).also {
            assertEquals(HomeActivity::class.java.name, it.component!!.className)
        }).setup().get()
        assertTrue(SharedPreferencesManager.isSigned())
        waitUntil { home.findViewById<RecyclerView>(R.id.rvPhase) != null }
        clickRow(home.findViewById(R.id.rvPhase), "Grade 11")
        home.findViewById<View>(R.id.text_view_done).performClick()
        assertEquals(HomeActivity::class.java.name, next(home).component!!.className)
        assertTrue(home.isFinishing)
        assertEquals(2, SharedPreferencesManager.getClassId())
    }

    /** The backend's configuration names Firebase as the verification method. */
    private fun configureFirebaseVerification() {
        val seed = JsonParser.parseString(File("stubs/backend-seed.json").readText()).asJsonObject
        seed["config"].asJsonArray.map { it.asJsonObject }.first { it["key"].asString == "verification_method" }
            .addProperty("value", "firebase")
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        System.setProperty(EdugramBackend.SEED_PROPERTY, file.path)
        EdugramBackend.start()
        System.clearProperty(EdugramBackend.SEED_PROPERTY)
    }

    @Test
    fun signUpIsCheckedThenVerifiedWithTheServersCodeThenTheClassIsChosen() {
        val auth = signUp("short")
        assertEquals(auth.getString(R.string.invalid_input), ShadowToast.getTextOfLatestToast())

        auth.findViewById<EditText>(R.id.edPassword).setText("karimpass1")
        auth.findViewById<View>(R.id.sign_up_btn_green).performClick()
        waitUntil { auth.findViewById<View>(R.id.pin_view) != null }
        val pin = auth.findViewById<EditText>(R.id.pin_view)
        val verify = auth.findViewById<View>(R.id.verify_green_button)
        val code = sentCode()
        pin.setText(if (code == "000000") "111111" else "000000")
        verify.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Invalid verification code" }
        assertFalse(SharedPreferencesManager.isSigned())

        pin.setText(code)
        assertTrue(verify.isEnabled)
        verify.performClick()
        chooseClass(auth)
    }

    @Test
    fun withFirebaseConfiguredThePhoneIsVerifiedThroughFirebasePhoneAuth() {
        configureFirebaseVerification()
        val auth = signUp("karimpass1")
        waitUntil { auth.findViewById<View>(R.id.pin_view) != null }
        assertTrue(out.toString().contains(Regex("PhoneAuthProvider stand-in: SMS code for \\+\\d+1098765432")))
        auth.findViewById<EditText>(R.id.pin_view).setText(sentCode())
        auth.findViewById<View>(R.id.verify_green_button).performClick()
        chooseClass(auth)
    }

    @Test
    fun resendIsOffDuringTheCountdownAndSendsANewCodeAfterIt() {
        val auth = signUp("karimpass1")
        waitUntil { auth.findViewById<View>(R.id.pin_view) != null }
        val resend = auth.findViewById<View>(R.id.resend_btn)
        val first = sentCode()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119))
        assertFalse(resend.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(resend.isEnabled)
        assertEquals("00:00", auth.findViewById<TextView>(R.id.countDown).text.toString())

        resend.performClick()
        assertFalse(resend.isEnabled)
        waitUntil { sentCode() != first }
        auth.findViewById<EditText>(R.id.pin_view).setText(sentCode())
        auth.findViewById<View>(R.id.verify_green_button).performClick()
        assertEquals(HomeActivity::class.java.name, next(auth).component!!.className)
    }
}
