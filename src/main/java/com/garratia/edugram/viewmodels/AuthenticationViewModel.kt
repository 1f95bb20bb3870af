/*
 * Wraps the authentication repository's calls as RxJava Singles, and several of them tag their
 * result with an Int in a Pair: 1 for login and sign-up, 0 for forgot password, and 2 for the
 * Facebook, Google, LinkedIn and Apple logins. The Facebook, Google and LinkedIn logins also save
 * the user's school class id to SharedPreferencesManager once they succeed. Sign-up reads the
 * verification method from preferences. The Apple login builds its Device from deviceUID and
 * fcmToken, which are each read once from preferences, on first use.
 */
package com.garratia.edugram.viewmodels

import androidx.lifecycle.ViewModel

import com.garratia.edugram.dataLayer.models.AppleAuthBody
import com.garratia.edugram.dataLayer.models.ChangePass
import com.garratia.edugram.dataLayer.models.Device
import com.garratia.edugram.dataLayer.models.FacebookBody
import com.garratia.edugram.dataLayer.models.Forgot
import com.garratia.edugram.dataLayer.models.GoogleBody
import com.garratia.edugram.dataLayer.models.IfPhoneExist
import com.garratia.edugram.dataLayer.models.LinkedInBody
import com.garratia.edugram.dataLayer.models.Login
import com.garratia.edugram.dataLayer.models.Reset
import com.garratia.edugram.dataLayer.models.ResponceCheckPhone
import com.garratia.edugram.dataLayer.models.Sign
import com.garratia.edugram.dataLayer.models.SignBody
import com.garratia.edugram.dataLayer.models.UserResponce
import com.garratia.edugram.dataLayer.models.VerifyCode
import com.garratia.edugram.repos.AuthRepo
import com.garratia.edugram.repos.UserRepo
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.util.SharedPreferencesManager

import io.reactivex.Single

import kotlin.Pair
import kotlin.Unit

class AuthenticationViewModel : ViewModel() {

    private val authRepo = MyApplication.appContainer.authRepo
    private val userRepo = MyApplication.appContainer.userRepo

    fun responseLogin(login: Login): Single<Pair<Int?, UserResponce>> =
        authRepo.apiLogin(login).map { Pair(1, it) }

    /**
     * The verification method is read from preferences each time this is called, so a value
     * changed between calls is picked up.
     */
    fun responseSignUp(sign: Sign): Single<Pair<Int?, UserResponce>> =
        authRepo.apiSignUp(sign, SharedPreferencesManager.verificationMethod).map {
            Pair(1, it)
        }

    fun responseReset(reset: Reset, confirmationCode: String?, firebaseT: String?): Single<UserResponce> =
        authRepo.apiResetPassword(reset, confirmationCode, firebaseT)

    fun responseCheckPhoneExist(ifPhoneExist: IfPhoneExist): Single<ResponceCheckPhone> =
        authRepo.apiCheckIfPhoneExist(ifPhoneExist)

    fun responseCheckEmail(forgot: Forgot): Single<Pair<Int?, ResponceCheckPhone>> = authRepo
        .apiForgotPassword(forgot).map { Pair(0, it) }

    fun responseVerify(verifyCode: VerifyCode): Single<UserResponce> = authRepo
        .apiVerify(verifyCode)

    /**
     * doAfterSuccess runs after the subscriber has received the pair. If school_class or its id is
     * null, nothing is saved and any earlier stored class id stays.
     */
    fun responseFacebook(facebookUser: FacebookBody): Single<Pair<Int, UserResponce>> =
        authRepo.apiFacebookLogin(facebookUser).map { Pair(2, it) }.doAfterSuccess {
            it.second.data.school_class?.id?.let { classId ->
                SharedPreferencesManager.setClassId(classId)
            }
        }

    fun responseGoogle(googleUser: GoogleBody): Single<Pair<Int, UserResponce>> =
        authRepo.apiGoogleLogin(googleUser).map { Pair(2, it) }.doAfterSuccess {
            it.second.data.school_class?.id?.let { classId -> SharedPreferencesManager.setClassId(classId) }
        }

    fun responseLinked(linkedInBody: LinkedInBody): Single<Pair<Int, UserResponce>> =
        authRepo.apiLinkedInLogin(linkedInBody).map { Pair(2, it) }.doAfterSuccess {
            it.second.data.school_class?.id?.let { classId -> SharedPreferencesManager.setClassId(classId) }
        }

    fun verifyPhone(body: Sign, token: String?, confirmationCode: String?): Single<UserResponce> =
        authRepo.apiPhoneVerification(body, confirmationCode, token)

    fun sendVerificationCodeVL(body: Sign): Single<UserResponce> =
        authRepo.sendVerificationCodeVL(body)

    fun resendVerificationCode(body: SignBody): Single<Any> =
        authRepo.resendVerificationCode(body)

    fun responseChangePass(changePass: ChangePass): Single<Any> =
        authRepo.apiChangePass(changePass)

    /**
     * If message is null, !! throws inside map, and RxJava delivers that as the Single's error
     * instead of a value.
     */
    fun confirmCode(body: Sign, confirmationCode: String): Single<String> =
        authRepo.confirmCode(body, confirmationCode).map { it.message!! }

    /**
     * Unlike the other social logins, this one does not save the class id after success.
     */
    fun authWithApple(token: String): Single<Pair<Int, UserResponce>?> =
        authRepo.authWithApple(AppleAuthBody(token, Device(deviceUID, fcmToken)))
        .map { Pair(2, it) }

    fun logout(): Single<Unit> =
        authRepo.logout()

    /**
     * The repository call's result is not returned, so callers cannot tell when loading finishes
     * or whether it failed.
     */
    fun loadConfiguration() {
        userRepo.loadConfiguration()
    }

    /**
     * The value is computed on first access and kept for the view model's lifetime, so later
     * changes in preferences are not seen. If the stored value is null, toString yields the text
     * "null".
     */
    val deviceUID by lazy {
        SharedPreferencesManager.deviceUUID.toString()
    }

    val fcmToken by lazy {
        SharedPreferencesManager.FCM.toString()
    }
}
