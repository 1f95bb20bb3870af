// Stand-in for the LinkedIn sign-in SDK (com.shantanudeshmukh:linkedinsdk, not served by Maven Central).
// authenticate() starts LinkedInAuthActivity for a result, as the SDK starts its login screen; with no
// LinkedIn provider on this machine that screen signs a user in at once and hands it back the way the SDK
// does: an activity result Intent with the LinkedInUser (and its access token) under "social_login".
package com.shantanudeshmukh.linkedinsdk

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.shantanudeshmukh.linkedinsdk.helpers.LinkedInUser
import java.util.UUID

class LinkedInBuilder private constructor(private val activity: Activity) {
    private var clientId: String? = null
    private var redirectUri: String? = null

    fun setClientID(clientId: String): LinkedInBuilder = apply { this.clientId = clientId }

    fun setClientSecret(clientSecret: String): LinkedInBuilder = this

    fun setRedirectURI(redirectUri: String): LinkedInBuilder = apply { this.redirectUri = redirectUri }

    fun authenticate(requestCode: Int) {
        val intent = Intent(activity, LinkedInAuthActivity::class.java)
            .putExtra("client_id", clientId)
            .putExtra("redirect_uri", redirectUri)
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "LinkedIn sign-in is not available: LinkedInAuthActivity is not declared", e)
        }
    }

    companion object {
        internal const val TAG = "LinkedInBuilder"

        @JvmStatic
        fun getInstance(activity: Activity): LinkedInBuilder = LinkedInBuilder(activity)
    }
}

/** The SDK's login screen. There is no LinkedIn provider here, so it signs a user in with a new access token. */
class LinkedInAuthActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(LinkedInBuilder.TAG, "LinkedIn sign-in for client ${intent.getStringExtra("client_id")}")
        setResult(RESULT_OK, Intent().putExtra("social_login", LinkedInUser(UUID.randomUUID().toString())))
        finish()
    }
}
