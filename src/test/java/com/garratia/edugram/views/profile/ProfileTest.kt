package com.garratia.edugram.views.profile

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.TestDevice
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.views.authentication.LoginTest.Companion.clickRow
import com.garratia.edugram.views.home.signIn
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile's account tab from the More tab, and the profile edited and shown anew. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @Before
    fun setUp() {
        EdugramBackend.start()
        TestDevice.arrange()
    }

    @After
    fun tearDown() {
        EdugramBackend.stop()
        SharedPreferencesManager.logoutConfigs() // the app keeps its preferences in a static: none leak into the next test
    }

    @Test
    fun accountShowsTheUserAndAnEditedNameAndEmailAreShownAfterSaving() {
        val home = signIn("sara@example.com", "password123")
        home.findViewById<BottomNavigationView>(R.id.navBar).selectedItemId = R.id.more
        clickRow(home.findViewById(R.id.rvMore), home.getString(R.string.profile))
        fun text(id: Int) = home.findViewById<TextView>(id)?.text?.toString()
        waitUntil { text(R.id.skeleton_text_view_name) == "Sara Ali" }
        assertEquals("sara@example.com", text(R.id.emailValue))

        home.findViewById<View>(R.id.btnEdit).performClick()
        waitUntil { home.findViewById<View>(R.id.btnSave) != null }
        home.findViewById<View>(R.id.edName).findViewById<EditText>(R.id.edField).setText("Sara Hassan")
        home.findViewById<View>(R.id.edEmail).findViewById<EditText>(R.id.edField).setText("sara.h@example.com")
        home.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { home.findViewById<View>(R.id.btnSave) == null && text(R.id.skeleton_text_view_name) == "Sara Hassan" }
        assertEquals("sara.h@example.com", text(R.id.emailValue))
    }
}
