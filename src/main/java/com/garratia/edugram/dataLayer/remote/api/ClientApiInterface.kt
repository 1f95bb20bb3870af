/*
 * Declares the Retrofit calls for accounts: login, sign-up, phone checks and verification,
 * password change and reset, social and Apple sign-in, and logout. Each returns an RxJava Single
 * with the decoded body, and several verification calls send their codes in request headers rather
 * than in the body.
 */
package com.garratia.edugram.dataLayer.remote.api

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

import io.reactivex.Single

import kotlin.Unit

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST

interface ClientApiInterface {

    @POST("user/login")
    fun apiLogin(@Body login: Login): Single<UserResponce>


    /**
     * The use-vl header is required here and carries whatever string the caller passes.
     */
    @POST("user/signup")
    fun apiSignUp(@Body sign: Sign,
                  @Header("use-vl") victoryLink: String): Single<UserResponce>


    @POST("check-phone")
    fun apiCheckIfPhoneExist(@Body ifPhoneExist: IfPhoneExist): Single<ResponceCheckPhone>

    @POST("user/resend_verification_code")
    fun resendVerificationCode(@Body body: SignBody): Single<Any>

    /**
     * The code travels in the reset-code header alongside the Sign body.
     */
    @POST("verify_reset_password_by_victory_link")
    fun confirmCode(@Body body: Sign, @Header("reset-code") confirmationCode: String): Single<GenericResponse<Any>>

    /**
     * Both headers default to null, and Retrofit omits a header whose value is null, so a call
     * that passes only the body sends neither Confirmation-code nor x-api-key.
     */
    @POST("phone-verification")
    fun apiPhoneVerification( @Body body: Sign,
                              @Header("Confirmation-code") confirmationCode: String? = null,
                              @Header("x-api-key") firebaseT: String? = null ): Single<UserResponce>


    @POST("user/account-settings/change-password")
    fun apiChangePass(@Body changePass: ChangePass): Single<Any>

    @POST("forgot-password-email")
    fun apiForgotPassword(@Body forgot: Forgot): Single<ResponceCheckPhone>

    @POST("verify-reset-code")
    fun apiVerify(@Body verifyCode: VerifyCode): Single<UserResponce>

    /**
     * Same header rule as apiPhoneVerification: reset-code and x-api-key are left out when null,
     * and the Reset body is always sent.
     */
    @POST("reset-password-phone")
    fun apiResetPassword(@Body reset: Reset,
                         @Header("reset-code") confirmationCode: String? = null,
                         @Header("x-api-key") firebaseT: String? = null): Single<UserResponce>

    /**
     * Unlike the other reset calls, this one takes only the Sign body and sends no headers.
     */
    @POST("send_reset_password_code_phone")
    fun sendVerificationCodeVL(@Body userBody: Sign): Single<UserResponce>

    @POST("auth/facebook")
    fun apiFacebookLogin(@Body facebookUser: FacebookBody): Single<UserResponce>

    @POST("auth/google")
    fun apiGoogleLogin(@Body googleUser: GoogleBody): Single<UserResponce>

    @POST("auth/linkedin/callback")
    fun apiLinkedInLogin(@Body linkedInBody: LinkedInBody): Single<UserResponce>

    @POST("apple/login")
    fun authWithApple(@Body body: AppleAuthBody): Single<UserResponce>

    /**
     * Uses DELETE with no body, and the Single emits Unit on success.
     */
    @DELETE("user/logout")
    fun logout(): Single<Unit>
}
