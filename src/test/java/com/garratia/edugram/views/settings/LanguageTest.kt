package com.garratia.edugram.views.settings

import android.content.Intent
import android.view.View
import com.garratia.edugram.R
import com.garratia.edugram.TestDevice
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.views.authentication.LoginTest.Companion.clickRow
import com.garratia.edugram.views.home.openHomeAsGuest
import com.garratia.edugram.views.start.MainActivity
import com.garratia.edugram.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings: the language chosen is stored, the app restarts, and the next screen takes its direction. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    @Before
    fun setUp() {
        EdugramBackend.start()
        TestDevice.arrange()
    }

    @After
    fun tearDown() {
        EdugramBackend.stop()
        SharedPreferencesManager.logoutConfigs() // the app keeps its preferences in a static: none leak into the next test
        SharedPreferencesManager.saveLanguage("en")
    }

    @Test
    fun arabicIsStoredAndTheRestartedAppIsRightToLeft() {
        val home = openHomeAsGuest()
        home.findViewById<BottomNavigationView>(R.id.navBar).selectedItemId = R.id.more
        clickRow(home.findViewById(R.id.rvMore), home.getString(R.string.settings))
        waitUntil { home.findViewById<View>(R.id.rvSetting) != null }
        clickRow(home.findViewById(R.id.rvSetting), home.getString(R.string.change_language))
        waitUntil { home.findViewById<View>(R.id.rvLanguages) != null }
        clickRow(home.findViewById(R.id.rvLanguages), home.getString(R.string.arabic))

        var next: Intent? = null
        waitUntil { next = shadowOf(home).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals("ar", SharedPreferencesManager.language)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.resources.configuration.layoutDirection)
    }
}
