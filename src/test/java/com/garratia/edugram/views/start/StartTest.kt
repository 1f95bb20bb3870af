package com.garratia.edugram.views.start

import android.content.Intent
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.TestDevice
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.views.authentication.AuthenticationActivity
import com.garratia.edugram.views.home.HomeActivity
import com.garratia.edugram.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start: version check against the backend, the splash, then sign-in or home; and the guards. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        EdugramBackend.start()
    }

    @After
    fun tearDown() = EdugramBackend.stop()

    private fun screenAfterSplash(): String? {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var next: Intent? = null
        waitUntil { next = shadowOf(main).nextStartedActivity; next != null }
        return next?.component?.className
    }

    @Test
    fun newUserReachesSignInAndSignedInUserReachesHome() {
        TestDevice.arrange()
        assertEquals(AuthenticationActivity::class.java.name, screenAfterSplash())
        SharedPreferencesManager.setSigned(true)
        assertEquals(HomeActivity::class.java.name, screenAfterSplash())
    }

    @Test
    fun appNotInstalledFromTheStoreIsStoppedByTheGuard() {
        TestDevice.arrange(installer = "com.example.sideloader")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.isFinishing }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvMessage).text
        assertEquals(main.getString(R.string.out_playstore), message.toString())
        assertTrue(shadowOf(main).nextStartedActivity == null)
    }
}
