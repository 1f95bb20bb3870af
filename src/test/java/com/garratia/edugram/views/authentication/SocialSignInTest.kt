package com.garratia.edugram.views.authentication

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.garratia.edugram.AppUnderTest
import com.garratia.edugram.R
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.views.home.HomeActivity
import com.garratia.edugram.waitUntil
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.shantanudeshmukh.linkedinsdk.LinkedInAuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign in with Google, Facebook, LinkedIn and Apple from the login tab: the provider's answer, the backend, home. */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {
    private lateinit var auth: AuthenticationActivity

    @get:Rule
    val app = AppUnderTest()

    @Before
    fun setUp() {
        auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
    }

    /** Clicks the button and hands the sign-in screen it starts the answer [answer] makes of the request. */
    private fun signInWith(button: Int, answer: (Intent) -> Pair<Int, Intent?>) {
        auth.findViewById<View>(button).performClick()
        val asked = shadowOf(auth).nextStartedActivityForResult
        shadowOf(auth).nextStartedActivity // the same start, off the list of plain starts
        val (code, data) = answer(asked.intent)
        shadowOf(auth).receiveResult(asked.intent, code, data)
    }

    private fun assertSignedInAtHome() {
        var next: Intent? = null
        waitUntil { next = shadowOf(auth).nextStartedActivity; next != null }
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        assertTrue(SharedPreferencesManager.isSigned())
        assertTrue(SharedPreferencesManager.isSocialUser())
    }

    @Test
    fun google() {
        // the account as Google's sign-in screen puts it in its result
        val account = GoogleSignInAccount.zaa(
            """{"id":"g-100","tokenId":"google-id-token","email":"nour@example.com","expirationTime":"4102444800",
               "grantedScopes":["email"],"obfuscatedIdentifier":"g-100"}"""
        )
        signInWith(R.id.google) { Activity.RESULT_OK to Intent().putExtra("googleSignInAccount", account) }
        assertSignedInAtHome()
    }

    @Test
    fun facebook() {
        // Facebook's login screen answers with a token result for the request it was given
        signInWith(R.id.facebookSignIn) { asked ->
            val request = asked.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
            val token = AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-100", listOf("public_profile"),
                null, null, AccessTokenSource.WEB_VIEW, null, null, null)
            val result = Class.forName("com.facebook.login.LoginClient\$Result")
                .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
                .apply { isAccessible = true }.invoke(null, request, token) as Parcelable
            Activity.RESULT_OK to Intent().putExtra("com.facebook.LoginFragment:Result", result)
        }
        assertSignedInAtHome()
    }

    @Test
    fun linkedIn() {
        signInWith(R.id.linkedInSignIn) { asked ->
            val screen = Robolectric.buildActivity(LinkedInAuthActivity::class.java, asked).create().get()
            shadowOf(screen).resultCode to shadowOf(screen).resultIntent
        }
        assertSignedInAtHome()
    }

    @Test
    fun apple() {
        auth.findViewById<View>(R.id.appleSignIn).performClick()
        assertSignedInAtHome()
    }
}
