/*
 * Starts third-party sign-in flows for Google, LinkedIn and Apple. The Google step only builds a
 * client that asks for an ID token for the given server client ID and the email. It stores that
 * client in mGoogleSignInClient, which must happen before that lateinit field is read. LinkedIn
 * authentication is launched with client values taken from string resources through the Facebook
 * SDK's application context. Apple sign-in runs Firebase's OAuth provider flow and reports through
 * the callback a Pair: 0 with an ID token on success, or 1 with the error message on failure.
 */
package com.garratia.edugram.util

import android.app.Activity
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider
import com.garratia.edugram.R
import com.shantanudeshmukh.linkedinsdk.LinkedInBuilder

class SocialKitManager {
    lateinit var mGoogleSignInClient: GoogleSignInClient
    lateinit var accessToken: String
    fun googleKitLogin(activity: Activity, serverClientID: String) {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(serverClientID)
            .requestEmail()
            .build()
        val googleClient = GoogleSignIn.getClient(activity, gso)
        this.mGoogleSignInClient = googleClient
    }
    fun linkedKitLogin(activity: Activity) {
        LinkedInBuilder.getInstance(activity)
            .setClientID(FacebookSdk.getApplicationContext().resources.getString(R.string.client_Id))
            .setClientSecret(FacebookSdk.getApplicationContext().resources.getString(R.string.client_Secret))
            .setRedirectURI(FacebookSdk.getApplicationContext().resources.getString(R.string.redirectUri))
            .authenticate(99)

    }
    fun appleSignIn(activity: Activity, action:(Any)-> Unit){
        val providerBuilder = OAuthProvider.newBuilder("apple.com")
        // Requests the user's email and name from Apple.
        providerBuilder.scopes=arrayOf("email","name").toMutableList()
        // Any existing Firebase user is signed out first, so the provider flow always starts
        // without a current user.
        if(FirebaseAuth.getInstance().currentUser== null){
            doSignApple(activity, providerBuilder, action)
        }else{
            doSignOut()
            doSignApple(activity, providerBuilder, action)
        }
    }
    private fun doSignOut(){
        FirebaseAuth.getInstance().signOut()
    }
    private fun doSignApple(activity: Activity, provider: OAuthProvider.Builder, action: (Any) -> Unit){
        FirebaseAuth.getInstance(

        ).startActivityForSignInWithProvider(activity, provider.build())
            .addOnSuccessListener { result ->
                val firebaseUser = result.user
                // Passing true forces a token refresh; if result.user is null, or the token task
                // does not succeed, the action reports code 1.
                if (firebaseUser == null) {
                    action(Pair(AppConstants.FAIL_APPLE, null))
                    return@addOnSuccessListener
                }
                firebaseUser.getIdToken(true).apply {
                    addOnSuccessListener {
                        action(Pair(AppConstants.SUCCESS_APPLE, it.token))
                    }
                    addOnFailureListener {
                        action(Pair(AppConstants.FAIL_APPLE, it.message))
                    }
                }


            }
            .addOnFailureListener {
                // Failure of the provider flow itself reports code 1 with the exception message,
                // which may be null.
                action(Pair(AppConstants.FAIL_APPLE,it.message))

            }
    }

}
