/*
 * Implements ClientApiInterface by passing every call, with its arguments unchanged, to the
 * ClientApiInterface held in clientApiReal, and returns that Single as it is. Nothing is
 * subscribed, scheduled, mapped or cached here, so threading, errors and retries are left to the
 * caller and to the underlying client. The class and its delegate share the interface, so code
 * typed against ClientApiInterface can take either one.
 */
package com.garratia.edugram.repos

import com.garratia.edugram.dataLayer.models.AppleAuthBody
import com.garratia.edugram.dataLayer.models.ChangePass
import com.garratia.edugram.dataLayer.models.FacebookBody
import com.garratia.edugram.dataLayer.models.Forgot
import com.garratia.edugram.dataLayer.models.GenericResponse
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
import com.garratia.edugram.dataLayer.remote.api.ClientApiInterface
import com.garratia.edugram.dataLayer.remote.apimanager.ClientApi
import io.reactivex.Single

class AuthRepo : ClientApiInterface {

    /**
     * Read from ClientApi.clientRequestRetrofit once, when the repo is constructed. The field
     * keeps that instance even if the property later yields another.
     */
    private var clientApiReal: ClientApiInterface = ClientApi.clientRequestRetrofit

    override fun apiSignUp(sign: Sign, victoryLink: String): Single<UserResponce> {
        return clientApiReal.apiSignUp(sign, victoryLink)
    }

    override fun apiLogin(login: Login): Single<UserResponce> {
        return clientApiReal.apiLogin(login)
    }

    /**
     * The confirmation code and the token are nullable and are forwarded as given, null included;
     * this layer adds no check.
     */
    override fun apiResetPassword(
        reset: Reset,
        confirmationCode: String?,
        firebaseT: String?
    ): Single<UserResponce> {
        return clientApiReal.apiResetPassword(reset, confirmationCode, firebaseT)
    }

    override fun apiCheckIfPhoneExist(ifPhoneExist: IfPhoneExist): Single<ResponceCheckPhone> {
        return clientApiReal.apiCheckIfPhoneExist(ifPhoneExist)
    }


    override fun apiForgotPassword(forgot: Forgot): Single<ResponceCheckPhone> {
        return clientApiReal.apiForgotPassword(forgot)
    }

    override fun sendVerificationCodeVL(userBody: Sign): Single<UserResponce> {
        return clientApiReal.sendVerificationCodeVL(userBody)
    }

    override fun apiVerify(verifyCode: VerifyCode): Single<UserResponce> {
        return clientApiReal.apiVerify(verifyCode)
    }

    override fun apiFacebookLogin(facebookUser: FacebookBody): Single<UserResponce> {
        return clientApiReal.apiFacebookLogin(facebookUser)
    }

    override fun apiGoogleLogin(googleUser: GoogleBody): Single<UserResponce> {
        return clientApiReal.apiGoogleLogin(googleUser)
    }

    override fun apiLinkedInLogin(linkedInBody: LinkedInBody): Single<UserResponce> {
        return clientApiReal.apiLinkedInLogin(linkedInBody)
    }

    /**
     * Takes the same nullable pair as apiResetPassword and passes it through untouched, together
     * with the Sign body.
     */
    override fun apiPhoneVerification(
        body: Sign,
        confirmationCode: String?,
        firebaseT: String?
    ): Single<UserResponce> {
        return clientApiReal.apiPhoneVerification(body, confirmationCode, firebaseT)
    }

    /**
     * Unlike in apiPhoneVerification, the confirmation code here is non-null, so callers need a
     * code before they call.
     */
    override fun confirmCode(
        body: Sign,
        confirmationCode: String
    ): Single<GenericResponse<Any>> {
        return clientApiReal.confirmCode(body, confirmationCode)
    }

    /**
     * Takes a SignBody, not the Sign used by the other verification calls.
     */
    override fun resendVerificationCode(
        body: SignBody
    ): Single<Any> {
        return clientApiReal.resendVerificationCode(body)
    }

    override fun apiChangePass(changePass: ChangePass): Single<Any> {
        return clientApiReal.apiChangePass(changePass)
    }

    /**
     * Takes no arguments and yields Single<Unit>, so subscribers receive only completion or an
     * error.
     */
    override fun logout(): Single<Unit> {
      return clientApiReal.logout()
    }

    override fun authWithApple(body: AppleAuthBody): Single<UserResponce> {
        return clientApiReal.authWithApple(body)
    }


}
