package com.garratia.edugram.views.settings

import android.view.View
import android.widget.EditText
import com.garratia.edugram.AppUnderTest
import com.garratia.edugram.R
import com.garratia.edugram.views.authentication.LoginTest.Companion.clickRow
import com.garratia.edugram.views.home.signIn
import com.garratia.edugram.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Change the password from the settings (new passwords that differ and a wrong current one refused), then log in with it. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    @get:Rule
    val app = AppUnderTest()

    @Test
    fun passwordIsChangedAfterItsChecksAndTheNewOneLogsIn() {
        val home = signIn("sara@example.com", "password123")
        home.findViewById<BottomNavigationView>(R.id.navBar).selectedItemId = R.id.more
        clickRow(home.findViewById(R.id.rvMore), home.getString(R.string.settings))
        waitUntil { home.findViewById<View>(R.id.rvSetting) != null }
        clickRow(home.findViewById(R.id.rvSetting), home.getString(R.string.change_password))
        waitUntil { home.findViewById<View>(R.id.enter_current) != null }
        fun change(current: String, new: String, again: String) {
            home.findViewById<EditText>(R.id.enter_current).setText(current)
            home.findViewById<EditText>(R.id.enter).setText(new)
            home.findViewById<EditText>(R.id.enter_again).setText(again)
            home.findViewById<View>(R.id.saveBtn).performClick()
        }
        change("password123", "newsecret1", "newsecret2")
        assertEquals(home.getString(R.string.diff_pass), ShadowToast.getTextOfLatestToast())
        change("password999", "newsecret1", "newsecret1")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Invalid password" }
        change("password123", "newsecret1", "newsecret1")
        waitUntil { home.findViewById<View>(R.id.btnAction) != null }

        signIn("sara@example.com", "newsecret1")
    }
}
