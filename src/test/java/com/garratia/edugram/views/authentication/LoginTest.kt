package com.garratia.edugram.views.authentication

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.AppUnderTest
import com.garratia.edugram.R
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.views.home.HomeActivity
import com.garratia.edugram.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Log in with e-mail and password (a wrong password shows the server's error), and log out from the settings. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @get:Rule
    val app = AppUnderTest()

    @Test
    fun wrongPasswordShowsTheServersErrorRightOneOpensHomeAndLogOutReturnsToLogin() {
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        logIn(auth, "sara@example.com", "password999")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast())
        assertFalse(SharedPreferencesManager.isSigned())

        logIn(auth, "sara@example.com", "password123")
        var next: Intent? = null
        waitUntil { next = shadowOf(auth).nextStartedActivity; next != null }
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        assertTrue(SharedPreferencesManager.isSigned())

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        home.findViewById<BottomNavigationView>(R.id.navBar).selectedItemId = R.id.more
        clickRow(home.findViewById(R.id.rvMore), home.getString(R.string.settings))
        waitUntil { home.findViewById<RecyclerView>(R.id.rvSetting) != null }
        clickRow(home.findViewById(R.id.rvSetting), home.getString(R.string.logout))
        waitUntil { next = shadowOf(home).nextStartedActivity; next != null }
        assertEquals(AuthenticationActivity::class.java.name, next!!.component!!.className)
        assertEquals(home.getString(R.string.logged_out), ShadowToast.getTextOfLatestToast())
        assertFalse(SharedPreferencesManager.isSigned())
    }

    companion object {
        fun logIn(auth: AuthenticationActivity, email: String, password: String) {
            auth.findViewById<EditText>(R.id.edEmail).setText(email)
            auth.findViewById<EditText>(R.id.edPassword).setText(password)
            auth.findViewById<View>(R.id.login_btn_green).performClick()
        }

        /** Clicks the row of a list that shows the text. */
        fun clickRow(list: RecyclerView, text: String) {
            waitUntil { (0 until list.childCount).any { texts(list.getChildAt(it)).contains(text) } }
            (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }.performClick()
        }

        private fun texts(v: View): List<String> = when (v) {
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            is TextView -> listOf(v.text.toString())
            else -> emptyList()
        }
    }
}
