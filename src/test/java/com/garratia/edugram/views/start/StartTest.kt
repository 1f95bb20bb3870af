package com.garratia.edugram.views.start

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.TestDevice
import com.garratia.edugram.startBackendWithSeed
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.views.authentication.AuthenticationActivity
import com.garratia.edugram.views.home.HomeActivity
import com.garratia.edugram.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

    /** Starts the app and returns the screen the splash opens (the splash then finishes MainActivity); no guard stops it. */
    private fun screenAfterSplash(): String? {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle() // the guards' first check
        assertFalse(main.isFinishing)
        var next: Intent? = null
        waitUntil { next = shadowOf(main).nextStartedActivity; next != null }
        assertNull(ShadowDialog.getLatestDialog())
        return next?.component?.className
    }

    @Test
    fun storeInstallPassesTheGuardsNewUserReachesSignInAndSignedInUserReachesHome() {
        TestDevice.arrange()
        assertEquals(AuthenticationActivity::class.java.name, screenAfterSplash())
        SharedPreferencesManager.setSigned(true)
        assertEquals(HomeActivity::class.java.name, screenAfterSplash())
    }

    @Test
    fun serverVersionsCompareByTheirNumbers() {
        TestDevice.arrange()
        fun serverVersion(version: String) = startBackendWithSeed { it["config"].asJsonArray[0].asJsonObject.addProperty("value", version) }
        serverVersion("1.1.0.4") // older than the app's 1.1.0.34, though it sorts after it as a string
        assertEquals(AuthenticationActivity::class.java.name, screenAfterSplash())

        serverVersion("1.1.0.40")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.fragment_holder) is AppOutDatedFragment }
        assertNull(shadowOf(main).nextStartedActivity)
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
