/*
 * Registers a new account from name, email, password and phone fields, and also offers Facebook,
 * Apple, Google and LinkedIn sign-up. Pressing sign-up validates all four fields; if every one
 * passes, subscribeSysConfigs loads configuration, may clear isPhoneVerificationEnabled, and then
 * chains the signUp request. Each social path builds a body holding the view model's deviceUID and
 * fcmToken, and every request here runs on the io scheduler, is observed on the main thread and is
 * subscribed with getObserver(). onSuccess takes the Pair-shaped result and either stores session
 * data in SharedPreferencesManager and opens home tab 0, or opens phone verification.
 */
package com.garratia.edugram.views.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.hbb20.CountryCodePicker
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.BaseFragment
import com.garratia.edugram.dataLayer.models.ConfigurationItem
import com.garratia.edugram.dataLayer.models.Device
import com.garratia.edugram.dataLayer.models.Facebook
import com.garratia.edugram.dataLayer.models.FacebookBody
import com.garratia.edugram.dataLayer.models.Google
import com.garratia.edugram.dataLayer.models.GoogleBody
import com.garratia.edugram.dataLayer.models.LinkedIn
import com.garratia.edugram.dataLayer.models.LinkedInBody
import com.garratia.edugram.dataLayer.models.ListResponse
import com.garratia.edugram.dataLayer.models.Sign
import com.garratia.edugram.dataLayer.models.SignBody
import com.garratia.edugram.dataLayer.models.UserResponce
import com.garratia.edugram.repos.UserRepo
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.InputFieldsHandler
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.SocialKitManager
import com.garratia.edugram.viewmodels.AuthenticationViewModel
import com.garratia.edugram.views.custom.SocialView
import com.garratia.edugram.views.verification.AsteriskPassMethod
import com.shantanudeshmukh.linkedinsdk.helpers.LinkedInUser
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

private const val TAG = "SignUpFragment"

class SignUpFragment : BaseFragment<Any?>() {
    /**
     * Scoped to this fragment through viewModels(); it supplies deviceUID, fcmToken and every
     * request Single used below.
     */
    private val authenticationViewModel by viewModels<AuthenticationViewModel>()
    /**
     * These four strings are set only in checkInputsValues, and signUp reads them, so signUp must
     * run after a validation pass; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var name: String
    private lateinit var mail: String
    private lateinit var pass: String
    private lateinit var phone: String
    /**
     * Created in facebookKitLogin; the last branch of onActivityResult dereferences it, so
     * initViews must have run before any result arrives.
     */
    private lateinit var callbackManager : CallbackManager
    /**
     * Built on first use and then shared, so the mGoogleSignInClient that googleKitLogin
     * configures is read from the same instance in its click listener.
     */
    private val socialKitManager by lazy { SocialKitManager() }
    /**
     * These four flags are overwritten on every sign-up press and are read only in
     * checkInputsValues.
     */
    private var isValidEmail = false
    private var isValidPassword = false
    private var isValidName = false
    private var isValidPhone = false
    /**
     * Starts true and is only ever set to false here, so once a configuration item disables
     * verification it stays disabled for this fragment's life; onSuccess reads it in the
     * first-value-1 branch.
     */
    private var isPhoneVerificationEnabled = true
    /**
     * Built in onSuccess as "+" plus the picker's country code plus the phone text, e.g. code 20
     * and "123456" give "+20123456".
     */
    private var completePhoneNumber : String? = null
    /**
     * Resolved lazily from MyApplication.appContainer; subscribeSysConfigs reads its
     * loadConfigurationObservable.
     */
    private val userRepo  by lazy{ MyApplication.appContainer.userRepo }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sign_up, container, false)
        return view
    }

    /**
     * Adds basic validation to the four inputs, masks the password, styles the country picker and
     * registers the Facebook callback.
     */
    override fun initViews() {
        super.initViews()
        listOf<EditText>(
            requireView().findViewById(R.id.edUserName),
            requireView().findViewById(R.id.edEmail),
            requireView().findViewById(R.id.edPassword),
            requireView().findViewById(R.id.edPhone)
        ).forEach { InputFieldsHandler.basicValidations(it) }
        requireView().findViewById<EditText>(R.id.edPassword).transformationMethod = AsteriskPassMethod()
        ccpSelect()
        // Must run before any Facebook result reaches onActivityResult, because that branch uses
        // callbackManager.
        facebookKitLogin()


    }

    override fun setClickListners() {
        super.setClickListners()
        requireView().findViewById<Button>(R.id.sign_up_btn_green)
            .setOnClickListener { checkInputsValues() }

        // The visible SocialView forwards its click to the LoginButton, so the Facebook SDK runs
        // its own flow and reports to the callback registered in facebookKitLogin.
        requireView().findViewById<SocialView>(R.id.facebookSignUp).setOnClickListener { requireView().findViewById<LoginButton>(R.id.login_button).performClick() }
        // The ?. skips the listener when the layout has no appleSignUp view.
        requireView().findViewById<SocialView>(R.id.appleSignUp)?.setOnClickListener { siwa() }

    }

    /**
     * The callback result is cast to a Pair whose first value is a status; only
     * AppConstants.SUCCESS_APPLE forwards the second value, and every other status is ignored.
     */
    private fun siwa(){
        socialKitManager.appleSignIn(requireActivity()) {
            if ((it as Pair<Int, *>).first == AppConstants.SUCCESS_APPLE) {
                // as? yields null when the second value is not a String, and doAppleServerLogin
                // then sends nothing.
                doAppleServerLogin(it.second as? String)
            }
        }
    }

    /**
     * A null token sends no request; otherwise the Apple token goes to authWithApple.
     */
    private fun doAppleServerLogin(token: String?) {
        token?.let {
            authenticationViewModel.authWithApple(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver())
        }
    }

    private fun linkedInLogin() {
        socialKitManager.linkedKitLogin(requireActivity())
    }

    /**
     * Sends the LinkedIn access token with the literal "id" as the first LinkedIn argument, plus
     * the device data.
     */
    private fun serverCallLinked(accesToken: String) {
        authenticationViewModel.responseLinked(
            LinkedInBody(
                Device(
                    authenticationViewModel.deviceUID,
                    authenticationViewModel.fcmToken
                ),
                LinkedIn("id", accesToken)
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getObserver())
    }

    /**
     * The client is configured before the listener is set, since the click reads
     * mGoogleSignInClient; request code 123 is the one onActivityResult matches for Google.
     */
    private fun googleKitLogin() {
        socialKitManager.googleKitLogin(requireActivity(), getString(R.string.server_client_id))
        requireView().findViewById<ConstraintLayout>(R.id.google).setOnClickListener {
            val signInIntent = socialKitManager.mGoogleSignInClient.signInIntent
            startActivityForResult(
                signInIntent,
                123
            )
        }
    }

    private fun facebookKitLogin() {
        // Binding the button to this fragment sends the login result back to this fragment's
        // onActivityResult, where callbackManager receives it.
        requireView().findViewById<LoginButton>(R.id.login_button).setFragment(this)
        callbackManager = CallbackManager.Factory.create()
        requireView().findViewById<LoginButton>(R.id.login_button).registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult?> {
                override fun onSuccess(loginResult: LoginResult?) {
                    // Both !! expect a non-null result and access token; a null one throws
                    // NullPointerException inside the callback.
                    serverCallFacebook(
                        loginResult?.accessToken?.userId!!,
                        loginResult.accessToken?.token!!
                    )
                }

                // Cancel and error end the flow with no message and no request.
                override fun onCancel() {}
                override fun onError(exception: FacebookException) {}
            })
    }

    private fun serverCallFacebook(userId: String, token: String) {
        authenticationViewModel.responseFacebook(
            FacebookBody(
                Device(
                    authenticationViewModel.deviceUID,
                    authenticationViewModel.fcmToken
                ),
                Facebook(userId,token)
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getObserver())
    }


    /**
     * Hides the global loader for every result, then dispatches by request code: 123 goes to
     * Google, 99 with non-null data to the LinkedIn branch, and anything else, including 99 with
     * null data, to the Facebook callbackManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        hideGlobalLoading()
        // Google onActivityResult
        if (requestCode == 123) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)

        } else if (requestCode == 99 && data != null) {
            // LinkedIn onActivityResult
            if (resultCode == Activity.RESULT_OK) {
                super.onActivityResult(requestCode, resultCode, data)
                val linkedInUser = data.getParcelableExtra<Parcelable>("social_login")!! as LinkedInUser
            } else if (data.getIntExtra("err_code", 0) != 11) {
                data.getIntExtra("err_code", 0)
            }
        }

        // Facebook onActivityResult
        else {
            // Hands the result to the Facebook SDK so the callback registered in facebookKitLogin
            // fires.
            callbackManager.onActivityResult(requestCode, resultCode, data)
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult with ApiException::class.java rethrows a failed sign-in as ApiException,
            // so the catch below handles it and no request is sent.
            val account = completedTask.getResult(
                ApiException::class.java
            )
            authenticationViewModel.responseGoogle(
                GoogleBody(
                    Device(
                        authenticationViewModel.deviceUID,
                        authenticationViewModel.fcmToken
                    ),
                    Google(
                        account?.id!!,
                        account.idToken!!
                    )
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver())
        } catch (e: ApiException) {
            // Shows "Google:failed code= " followed by the exception's status code.
            Toast.makeText(context, "Google:failed code= " + e.statusCode, Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Each validator returns Pair(valid, text). All four run even when an earlier one fails, so
     * every lateinit string is set before the combined check; the phone is checked with the same
     * isValidBasic as the name.
     */
    private fun checkInputsValues() {

        val emailPair =InputFieldsHandler.isValidEmail(requireView().findViewById<EditText>(R.id.edEmail))
        isValidEmail = emailPair.first
        mail = emailPair.second
        val passwordPair =  InputFieldsHandler.isValidPassword(requireView().findViewById(R.id.edPassword))
        isValidPassword = passwordPair.first
        pass = passwordPair.second
        val namePair =InputFieldsHandler.isValidBasic(requireView().findViewById(R.id.edUserName))
        isValidName =namePair.first
        name = namePair.second
        val phonePair =InputFieldsHandler.isValidBasic(requireView().findViewById(R.id.edPhone))
        isValidPhone = phonePair.first
        phone = phonePair.second

        // A single false flag, e.g. a failing phone with the other three valid, shows
        // invalid_input and sends no request.
        if (isValidEmail && isValidPassword && isValidName && isValidPhone){
            subscribeSysConfigs()
        }else{
            Toast.makeText(context,getString(R.string.invalid_input),Toast.LENGTH_SHORT).show()
        }

    }

    private fun ccpSelect(){
        requireView().findViewById<CountryCodePicker>(R.id.ccp).setContentColor(ContextCompat.getColor(requireContext(),R.color.mainColor))
        requireView().findViewById<CountryCodePicker>(R.id.ccp).setBackgroundResource(R.drawable.bg_input_valid)
    }



    /**
     * A null t is ignored. Otherwise t is cast to a Pair and its first value picks the branch;
     * values other than 1 and 2 do nothing. The first-value-2 branch stores the same session data
     * as the unverified first-value-1 branch, except the class id.
     */
    override fun onSuccess(t: Any?) {
        super.onSuccess(t)
        if (t != null) {
            if (((t) as Pair<*, *>).first == 1) {
                Log.d(
                    TAG,
                    "onSuccess: first = ${(t.first)}"
                )
                (((t) as Pair<*, *>).second as UserResponce).let { response ->
                    if (!isPhoneVerificationEnabled){
                        SharedPreferencesManager.saveAccessToken(response.data.token)
                        SharedPreferencesManager.setSigned(true)
                        SharedPreferencesManager.setUser(response.data.toAccountResponse())
                        SharedPreferencesManager.saveUserType(response.data.type?.value)
                        // No class id is stored when school_class is null; when it is present but
                        // its id is null, 1 is stored.
                        response.data.school_class?.let { classInstance ->
                            SharedPreferencesManager.setClassId(classInstance.id ?: 1)

                        }
                        response.data.email?.let {
                            SharedPreferencesManager.setEmail(it)
                        }
                        // A null is_social_verified is stored as false.
                        SharedPreferencesManager.setSocilaUser(response.data.is_social_verified ?: false)
                        (activity as? BaseActivity)?.openHomeTabOf(0,false)
                    }else{
                        // The verify screen gets the code with its plus and the raw phone text as
                        // separate values.
                        completePhoneNumber = "+${requireView().findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCode}${requireView().findViewById<EditText>(R.id.edPhone).text}"
                        (activity as AuthenticationActivity).showVerifyFragment(getString(R.string.verify_your_phone),
                            requireView().findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus.toString(),
                            requireView().findViewById<EditText>(R.id.edPhone).text.toString()
                        )
                    }
                }
            } else if (((t) as Pair<*, *>).first == 2) {
                (((t) as Pair<*, *>).second as UserResponce).let { response ->
                    SharedPreferencesManager.saveAccessToken(response.data.token)
                    response.data.email?.let {
                        SharedPreferencesManager.setEmail(it)
                    }
                    SharedPreferencesManager.setSigned(true)
                    SharedPreferencesManager.setUser(response.data.toAccountResponse())
                    SharedPreferencesManager.saveUserType(response.data.type?.value)
                    SharedPreferencesManager.setSocilaUser(response.data.is_social_verified ?: false)
                    (activity as? BaseActivity)?.openHomeTabOf(0,false)
                }
            }
        }

    }

    override fun showLoading() {
        showGlobalLoading()
    }

    override fun hideLoading() {
        hideGlobalLoading()
    }

    /**
     * loadConfiguration() starts the load, and the chain then listens on userRepo's observable. A
     * null data gives an empty list, which leaves the flag unchanged. Every item is scanned; a key
     * equal to sys_config_phone_verification with value disable_phone_verification clears the
     * flag. flatMap then switches to signUp(), so registration is sent only after configuration
     * arrives, and each configuration emission triggers one sign-up request.
     */
    private  fun subscribeSysConfigs() {
        authenticationViewModel.loadConfiguration()
        userRepo.loadConfigurationObservable.map { config ->
            (config.data as ListResponse<ConfigurationItem>?)?.list ?: emptyList()
        }
                .flatMap { configList ->
                    configList.forEach { item ->
                        if (item.key == getString(R.string.sys_config_phone_verification) && item.value == getString(R.string.disable_phone_verification)) {
                            isPhoneVerificationEnabled = false
                        }
                    }
                    signUp()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver())
    }

    /**
     * Builds the request from the validated fields and the picker's country code without a plus,
     * with the phone sent separately. It returns the Single unsubscribed, and subscribeSysConfigs
     * subscribes to it.
     */
    private fun signUp(): Single<Pair<Int?, UserResponce>> {
        return (authenticationViewModel.responseSignUp(
                Sign(
                        SignBody(
                                name = name,
                                email = mail,
                                password = pass,
                                country_code = requireView().findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCode.toString(),
                                phone_number = phone
                        ),
                        Device(
                                authenticationViewModel.deviceUID,
                                authenticationViewModel.fcmToken
                        )
                )
        )
                )
    }
}
