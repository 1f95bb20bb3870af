// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served by Maven Central):
// FirebaseAuth, FirebaseUser, AuthResult, GetTokenResult, OAuthProvider and
// FirebaseAuthInvalidCredentialsException, as the app calls them. A phone credential signs in only when its
// code matches the one PhoneAuthProvider "sent"; provider (OAuth, e.g. Apple) sign-in has no provider's screen here,
// so it signs a new user in at once.
package com.google.firebase.auth

import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.UUID

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    fun signOut() {
        currentUser = null
    }

    fun signInWithCredential(credential: PhoneAuthCredential): Task<AuthResult> {
        if (PhoneAuthProvider.sentCodes[credential.verificationId] != credential.smsCode) {
            return Tasks.forException(
                FirebaseAuthInvalidCredentialsException("The SMS verification code is invalid.")
            )
        }
        PhoneAuthProvider.sentCodes.remove(credential.verificationId)
        val user = FirebaseUser()
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> {
        Log.i(TAG, "Signed in with ${provider.providerId}")
        val user = FirebaseUser()
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    companion object {
        private const val TAG = "FirebaseAuth"
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor() {
    private val idToken = UUID.randomUUID().toString()

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(idToken))
}

class AuthResult internal constructor(val user: FirebaseUser?)

class GetTokenResult internal constructor(val token: String?)

class OAuthProvider private constructor(val providerId: String) {
    class Builder internal constructor(private val providerId: String) {
        var scopes: List<String> = emptyList()

        fun build(): OAuthProvider = OAuthProvider(providerId)
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String): Builder = Builder(providerId)
    }
}

class FirebaseAuthInvalidCredentialsException(message: String) : FirebaseException(message)
