/*
 * Signs a user in with email and password or through Facebook, Google, LinkedIn or Apple, and
 * sends each credential to the view model as a request body that carries the device UID and FCM
 * token. Every request runs on the IO scheduler, delivers on the main thread and reports to the
 * same `observer`. Facebook results, Google results (request code 123) and LinkedIn results
 * (request code 99) all come back through `onActivityResult`, which routes them by request code.
 * `initViews` must run before any click or result, because it creates `callbackManager` and
 * configures the Google client. `onSuccess` stores the token, user, type, class, email and social
 * flag in shared preferences, then opens the first home tab.
 */
package com.garratia.edugram.views.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.BaseFragment
import com.garratia.edugram.dataLayer.models.Device
import com.garratia.edugram.dataLayer.models.Facebook
import com.garratia.edugram.dataLayer.models.FacebookBody
import com.garratia.edugram.dataLayer.models.Google
import com.garratia.edugram.dataLayer.models.GoogleBody
import com.garratia.edugram.dataLayer.models.LinkedIn
import com.garratia.edugram.dataLayer.models.LinkedInBody
import com.garratia.edugram.dataLayer.models.Login
import com.garratia.edugram.dataLayer.models.LoginBody
import com.garratia.edugram.dataLayer.models.UserResponce
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.InputFieldsHandler.basicValidations
import com.garratia.edugram.util.InputFieldsHandler.isValidEmail
import com.garratia.edugram.util.InputFieldsHandler.isValidPassword
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.SocialKitManager
import com.garratia.edugram.viewmodels.AuthenticationViewModel
import com.garratia.edugram.views.verification.AsteriskPassMethod
import com.shantanudeshmukh.linkedinsdk.helpers.LinkedInUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragment : BaseFragment<Any?>() {

    // Fragment-scoped view model that supplies `deviceUID`, `fcmToken` and the request Observables
    // used by every sign-in path.
    private val loginVM by viewModels<AuthenticationViewModel>()
    // Holds `mGoogleSignInClient`, which `googleKitLogin` configures before the Google button can
    // use it.
    private val socialKitManager = SocialKitManager()
    // Assigned in `facebookKitLogin`; if a non-Google, non-LinkedIn result reached
    // `onActivityResult` before that, this lateinit read would throw
    // `UninitializedPropertyAccessException`.
    private lateinit var callbackManager: CallbackManager
    // Set by `checkInputsValues` from the first element of each validator's Pair, and
    // `mail`/`pass` from the second; `serverCall` runs only after both flags are true.
    private var correctE: Boolean = false
    private var correctP: Boolean = false
    private lateinit var mail: String
    private lateinit var pass: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun initViews() {
        super.initViews()
        basicValidations(edEmail)
        basicValidations(edPassword)
        edPassword.transformationMethod = AsteriskPassMethod()

        facebookKitLogin()
        googleKitLogin()
    }


    override fun setClickListners() {
        super.setClickListners()

        // Shows the loading indicator and then clicks the Facebook SDK `login_button`, so the
        // callback registered in `facebookKitLogin` handles the outcome and clears the indicator
        // on cancel or error.
        facebookSignIn.setOnClickListener {
            showGlobalLoading()
            login_button.performClick()
        }

        login_btn_green.setOnClickListener {
            checkInputsValues()
        }

        forget_password.setOnClickListener {
            (activity as AuthenticationActivity).showForgotFragment()
        }

        // The `?.` skips wiring when the synthetic lookup gives null for this view.
        appleSignIn?.setOnClickListener {
            siwa()
        }

        linkedInSignIn.setOnClickListener { linkedInLogin() }
    }

    // The callback gets an untyped value that is cast to a Pair. A success code sends the token to
    // the Apple server login, and any other code sends the message to `onError`. For example,
    // `Pair(SUCCESS_APPLE, "tok")` calls `doAppleServerLogin("tok")`, while `Pair(1, null)` calls
    // `onError("")`.
    private fun siwa() {
        socialKitManager.appleSignIn(
            requireActivity()
        ){
            // first: 0 on success, second: token or error message
            val result = it as Pair<Int, *>
            if(result.first == AppConstants.SUCCESS_APPLE) {
                doAppleServerLogin(result.second as? String)
            } else  {
                onError(result.second as? String ?: "")
            }
        }
    }

    // A null token sends no request and leaves the loading state unchanged.
    private fun doAppleServerLogin(token: String?) {
        if (token != null) {
            loginVM.authWithApple(token).subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(observer)
        }
    }

    private fun linkedInLogin() {
        socialKitManager.linkedKitLogin(requireActivity())
    }

    // Wraps the LinkedIn access token with the literal "id" in a `LinkedIn` model, passed through
    // the body's `Google` parameter.
    private fun serverCallLinked(accessToken:String) {
        loginVM.responseLinked(
            LinkedInBody(
                device = Device(loginVM.deviceUID, loginVM.fcmToken),
                Google = LinkedIn("id",accessToken)
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    private fun facebookKitLogin(){
        // Makes the SDK start login from this fragment, so its result returns to this fragment's
        // `onActivityResult` and is forwarded to `callbackManager` there.
        login_button.setFragment(this)

        callbackManager = CallbackManager.Factory.create()

        login_button.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                // The `!!` operators throw a NullPointerException if the result, its access token,
                // the user id or the token string is null.
                serverCallFacebook(loginResult?.accessToken?.userId!!, loginResult?.accessToken?.token!!)
            }

            override fun onCancel() {
                hideGlobalLoading()
            }

            override fun onError(exception: FacebookException) {
                hideGlobalLoading()
            }
        })
    }

    private fun googleKitLogin(){
        // Must run before the click below, since that click reads the client this call configures
        // with the server client id.
        socialKitManager.googleKitLogin(requireActivity(),getString(R.string.server_client_id))
        google.setOnClickListener {
            val signInIntent = socialKitManager.mGoogleSignInClient.signInIntent
            // Request code 123 is matched first in `onActivityResult` and leads to
            // `handleSignInResult`.
            startActivityForResult(signInIntent, 123)
        }

    }

    // Maps the base fragment's loading hooks onto the global loading indicator.
    override fun showLoading() {
        showGlobalLoading()
    }

    override fun hideLoading() {
        hideGlobalLoading()
    }

    // `s` is the Facebook user id, paired with the access token in the `Facebook` model.
    private fun serverCallFacebook(s:String,accessToken: String){
        loginVM.responseFacebook(
            FacebookBody(
                device = Device(loginVM.deviceUID, loginVM.fcmToken),
                facebook = Facebook(s,accessToken)
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)

    }


    // Hides loading for every result first. Then code 123 goes to Google, code 99 with data goes
    // to LinkedIn, and anything else goes to the Facebook `callbackManager`.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        hideGlobalLoading()


        if(requestCode == 123) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else if(requestCode == 99 && data != null) {
            // Only `RESULT_OK` reads the "social_login" extra; the `!!` and the cast throw if the
            // extra is missing or of another type.
            if (resultCode == Activity.RESULT_OK) { //Successfully logged in
                super.onActivityResult(requestCode, resultCode, data)
                val linkedInUser = data.getParcelableExtra<Parcelable>("social_login")!! as LinkedInUser
                serverCallLinked(linkedInUser.accessToken)
            } else if(data.getIntExtra("err_code", 0) != 11) { //Error while logging in
                data.getIntExtra("err_code", 0).also { errCode ->
                }
            }
        } else {
            // Pass the activity result to the Facebook login callbackManager
            callbackManager.onActivityResult(requestCode, resultCode, data)
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            // `getResult` throws `ApiException` on a failed sign-in, and the catch block shows its
            // status code. A null account id or id token instead throws a NullPointerException,
            // which is not caught here.
            val account = task.getResult(ApiException::class.java)

            loginVM.responseGoogle(
                GoogleBody(
                    device = Device(loginVM.deviceUID, loginVM.fcmToken),
                    Google = Google(
                        account?.id!!,
                        account.idToken!!
                    )
                )
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)

        } catch (e: ApiException) {
            Toast.makeText(context,"Google:failed code= ${e.statusCode}",Toast.LENGTH_SHORT).show()
        }
    }

    private fun checkInputsValues() {
        // Each validator returns a Pair of validity flag and field text.
        isValidEmail(edEmail).apply {
            correctE = first
            mail = second
        }
        isValidPassword(edPassword).apply {
            correctP = first
            pass = second
        }

        // If both fields are valid, the login is sent. If both are invalid, one generic message is
        // shown. If exactly one is invalid, the message tells an empty field from a malformed one:
        // an empty email with a valid password shows `email_required`.
        if (correctE && correctP) {
            serverCall()
        }else if (!correctE && !correctP ) {
            Toast.makeText(context, getString(R.string.invalid_input), Toast.LENGTH_SHORT).show()
        }else {
            if (!correctE ) {
                if(edEmail.text.isEmpty()){
                    Toast.makeText(context, getString(R.string.email_required), Toast.LENGTH_SHORT).show()
                }  else
                    Toast.makeText(context, getString(R.string.invalid_email), Toast.LENGTH_SHORT).show()

            }else if (!correctP ) {
                if(edPassword.text.isEmpty()){
                    Toast.makeText(context, getString(R.string.pass_required), Toast.LENGTH_SHORT)
                        .show()
                }  else Toast.makeText(context, getString(R.string.invalid_password), Toast.LENGTH_SHORT).show()
            }

        }
    }

    private fun serverCall() {
        // The indicator is cleared in `onSuccess`; this path does not clear it on failure.
        showGlobalLoading()
        val body = LoginBody(mail, pass)
        loginVM.responseLogin(
            Login(
                loginUser = body,
                device = Device(loginVM.deviceUID, loginVM.fcmToken)
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    // Hides loading and lets the base class run before the null check, so a null reply still
    // reaches `super.onSuccess` but saves nothing.
    override fun onSuccess(t: Any?) {
        hideGlobalLoading()
        super.onSuccess(t)
        if(t == null) {
            return
        }
        // The reply must be a Pair whose second element is a `UserResponce`; otherwise the casts
        // throw `ClassCastException`.
        val responce = (t as Pair<*, *>).second as UserResponce
        SharedPreferencesManager.saveAccessToken(responce.data.token)
        SharedPreferencesManager.setSigned(true)
        SharedPreferencesManager.setUser(responce.data.toAccountResponse())
        val type = responce.data.type
        SharedPreferencesManager.saveUserType(
            type?.value
        )
        responce.data.school_class?.let {
            // When a class is present but has no id, class id 1 is stored; when the class is
            // absent, nothing is stored.
            SharedPreferencesManager.setClassId(it.id ?: 1)
        }
        responce.data.email?.let {
            SharedPreferencesManager.setEmail(it)
        }
        // A missing `is_social_verified` is stored as false.
        SharedPreferencesManager.setSocilaUser(responce.data.is_social_verified?: false)
        (activity as? BaseActivity)?.openHomeTabOf(0, false)
    }

}
