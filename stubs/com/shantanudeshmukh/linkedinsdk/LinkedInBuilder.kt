// Stand-in for the LinkedIn sign-in SDK (com.shantanudeshmukh:linkedinsdk, not served by Maven Central).
// authenticate() starts LinkedInAuthActivity for a result, as the SDK starts its login screen; with no
// LinkedIn provider on this machine that screen answers "cancelled" (err_code 11). A real result comes back
// the way the SDK hands it over: an activity result Intent with the LinkedInUser under "social_login".
package com.shantanudeshmukh.linkedinsdk

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log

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

/** The SDK's login screen. There is no LinkedIn provider here, so it reports the sign-in as cancelled. */
class LinkedInAuthActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.w(
            LinkedInBuilder.TAG,
            "LinkedIn sign-in (client ${intent.getStringExtra("client_id")}) is not available on this machine"
        )
        setResult(RESULT_CANCELED, Intent().putExtra("err_code", 11))
        finish()
    }
}
