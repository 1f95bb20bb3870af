// Stand-in for Firebase phone verification (com.google.firebase.auth.PhoneAuthProvider and
// PhoneAuthCredential, firebase-auth is not served by Maven Central). No SMS is sent: verifyPhoneNumber makes a
// six-digit code, prints it to System.out and the log ("SMS code for <number> is <code>") so a run can type
// it in, and reports it as sent. FirebaseAuth.signInWithCredential checks a credential against that code.
package com.google.firebase.auth

import android.app.Activity
import android.util.Log
import com.google.firebase.FirebaseException
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class PhoneAuthProvider private constructor() {

    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(e: FirebaseException)
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
    }

    class ForceResendingToken internal constructor()

    fun verifyPhoneNumber(
        phoneNumber: String,
        timeout: Long,
        unit: TimeUnit,
        activity: Activity,
        callbacks: OnVerificationStateChangedCallbacks
    ) {
        val number = phoneNumber.filterNot { it == ' ' || it == '-' }
        if (!number.matches(Regex("\\+[1-9][0-9]{6,14}"))) {
            callbacks.onVerificationFailed(
                FirebaseAuthInvalidCredentialsException("The format of the phone number $phoneNumber is incorrect.")
            )
            return
        }
        val code = String.format("%06d", random.nextInt(1_000_000))
        val verificationId = UUID.randomUUID().toString()
        sentCodes[verificationId] = code
        val message = "SMS code for $number is $code"
        println("PhoneAuthProvider stand-in: $message")
        Log.i(TAG, message)
        callbacks.onCodeSent(verificationId, ForceResendingToken())
    }

    companion object {
        private const val TAG = "PhoneAuthProvider"
        private val instance = PhoneAuthProvider()
        private val random = SecureRandom()
        internal val sentCodes = ConcurrentHashMap<String, String>()

        @JvmStatic
        fun getInstance(): PhoneAuthProvider = instance

        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String): PhoneAuthCredential =
            PhoneAuthCredential(verificationId, smsCode)
    }
}

class PhoneAuthCredential internal constructor(
    internal val verificationId: String,
    internal val smsCode: String
)
