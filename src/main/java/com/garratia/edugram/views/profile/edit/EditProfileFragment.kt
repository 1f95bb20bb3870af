/*
 * Edits the signed-in user's profile: fields are filled from the profile held in the
 * activity-shared HomeSharedVM, and on save the name, email and phone are checked before any
 * network call. A newly picked picture is uploaded first, as a presigned request followed by an
 * upload. After that, a changed phone or country code leads to a configuration and phone-existence
 * check, while an unchanged one sends the update directly. Every request reports to the shared
 * `observer`, and `onSuccess` chooses the next step by the type of the result: presigned response,
 * then upload body, then the updated UserProfile.
 */
package com.garratia.edugram.views.profile.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.DataLoadWithHeaderBaseFragment
import com.garratia.edugram.dataLayer.models.AccountBody
import com.garratia.edugram.dataLayer.models.AccountEdit
import com.garratia.edugram.dataLayer.models.BottomItem
import com.garratia.edugram.dataLayer.models.ConfigurationItem
import com.garratia.edugram.dataLayer.models.Device
import com.garratia.edugram.dataLayer.models.IfPhoneExist
import com.garratia.edugram.dataLayer.models.IfPhoneExistNum
import com.garratia.edugram.dataLayer.models.ListResponse
import com.garratia.edugram.dataLayer.models.PresignedData
import com.garratia.edugram.dataLayer.models.PresignedRequestBody
import com.garratia.edugram.dataLayer.models.PresignedRequestResponse
import com.garratia.edugram.dataLayer.models.RequestedFile
import com.garratia.edugram.dataLayer.models.ResponceCheckPhone
import com.garratia.edugram.dataLayer.models.UserProfile
import com.garratia.edugram.repos.UserRepo
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.ErrorsUtil
import com.garratia.edugram.util.InputFieldsHandler
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.util.PermissionsHelper
import com.garratia.edugram.util.addToBag
import com.garratia.edugram.util.defaultSubObserve
import com.garratia.edugram.util.load
import com.garratia.edugram.util.setCornerRadius
import com.garratia.edugram.viewmodels.AuthenticationViewModel
import com.garratia.edugram.viewmodels.HomeSharedVM
import com.garratia.edugram.viewmodels.HomeViewModel
import com.garratia.edugram.views.custom.BaseBottomSheetListFragment
import com.garratia.edugram.views.verification.VerifyFragment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_edit_profile.*
import okhttp3.ResponseBody
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

class EditProfileFragment : DataLoadWithHeaderBaseFragment<Any>() {

    /**
     * Set when a picture is picked in onActivityResult; requestPresigned reads its extension and
     * startUploadImage uploads its file.
     */
    private var selectedFile: MediaFile? = null
    /**
     * True after a pick and false again after a delete; it decides whether saving starts with an
     * upload and whether the delete option is offered.
     */
    private var isNewImageSelected = false
    /**
     * First entry of the presigned response; after the upload its fileUrl becomes newUrl, and a
     * delete sets it back to null.
     */
    private var presined: PresignedData? = null
    /**
     * URL sent as profilePictureUrl; an empty string stands for no picture, both after a delete
     * and when the profile had none.
     */
    private var newUrl: String? = null
    /**
     * This flag and isValidName keep their values from the previous save attempt until
     * checkInputsValues recomputes them, which is what rightBorder relies on.
     */
    private var isValidEmail = false
    private var isValidName = false
    private var name: String? = null
    private val authenticationViewModel by viewModels<AuthenticationViewModel>()
    private val homeSharedVM by activityViewModels<HomeSharedVM>()
    private var mail: String? = null
    private lateinit var mobile: String
    /**
     * True only when the phone text differs from the stored number and is not blank.
     */
    private var changePhone: Boolean = false
    private var initialCountryCode: String? = null
    private val homeModel by viewModels<HomeViewModel>()
    /**
     * Starts true because initBody fills the phone field before the watcher is attached, so an
     * untouched stored number counts as valid.
     */
    private var phoneIsValid = true
    private var completePhoneNumber: String? = null
    /**
     * Cleared only by the configuration check, and it stays false for the rest of this fragment
     * instance.
     */
    private var isPhoneVerificationEnabled = true
    /**
     * Uses the same ViewModel class and default key as authenticationViewModel, so both delegates
     * resolve to the same instance from this fragment's store.
     */
    private val checkPhoneVM: AuthenticationViewModel by viewModels()
    private val userRepo: UserRepo by lazy {
        MyApplication.appContainer.userRepo

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_edit_profile, container, false)


    /**
     * initBody must run before checkValidPhone, so that filling in the stored phone does not fire
     * the text watcher and mark it as changed.
     */
    override fun initViews() {
        super.initViews()
        handleHeader(title = getString(R.string.edit_profile))
        initBody()
        // The validations go on the inner EditText of each composite field, not on the wrapper
        // view.
        listOf(
            edName.findViewById<EditText>(R.id.edField), edEmail.findViewById<EditText>(R.id.edField),
        ).forEach { InputFieldsHandler.basicValidations(it) }
        checkValidPhone()

    }

    override fun setClickListners() {
        super.setClickListners()

        btnSave?.setOnClickListener { checkInputsValues() }

        image_view_pick?.setOnClickListener {
            val items = mutableListOf(
                BottomItem(
                    AppConstants.IMAGE_CAMERA, R.drawable.ic_learning, getString(
                        R.string
                            .camera
                    )
                ), BottomItem(
                    AppConstants.IMAGE_GALLERY,
                    R.drawable.ic_events,
                    getString(R.string.gallery)
                )
            )
            // The delete option depends on the stored URL, so it still shows after a delete until
            // the profile is saved.
            if (homeSharedVM.profile?.profilePictureUrl != null || isNewImageSelected) {
                items.add(
                    BottomItem(
                        AppConstants.DELETE_PHOTO, R.drawable.ic_delete_cart, getString(
                            R.string
                                .delete_photo
                        ), R.color.red_d30100
                    )
                )
            }

            val dialog = BaseBottomSheetListFragment.newInstance(items)

            // Every id other than camera or gallery is treated as delete.
            dialog.onItemSelected.defaultSubObserve().subscribe {
                when (it.id) {
                    // Each permission request is made against the dialog and receives both the
                    // fragment and the dialog.
                    AppConstants.IMAGE_CAMERA -> PermissionsHelper.prepareCameraPermission(
                        dialog, EditProfileFragmentSetClickListnersFragmentClosure2x2x1x1(
                            this,
                            dialog
                        )
                    )
                    AppConstants.IMAGE_GALLERY -> PermissionsHelper.prepareReadWritePermission(
                        dialog, EditProfileFragmentSetClickListnersFragmentClosure2x2x1x2
                            (this, dialog)
                    )
                    else -> onDeletePhotoRequested()
                }
            }.addToBag(bag)

            dialog.start(parentFragmentManager)

        }
    }

    private fun initBody() {
        // Inside run, name, email and countryCode are the profile's properties, which is why the
        // country picker needs the explicit this@ qualifier; a null code falls back to 1, while a
        // code such as "44" selects 44.
        homeSharedVM.profile?.run {
            edName.setText(name)
            edEmail.setText(email)
            edPhone.setText(phoneNumber)
            this@EditProfileFragment.countryCode.setCountryForPhoneCode(countryCode?.toInt() ?: 1)
            newUrl = profilePictureUrl ?: ""
            ccpSelect()
            handleNewUrl()
        }
        // Captured after the stored country has been applied, so doAfterImage only sees a change
        // the user made.
        initialCountryCode = countryCode.selectedCountryCode
        setModeResize()

    }

    /**
     * selectedFile is kept, but with isNewImageSelected false the next save skips the upload and
     * sends an empty URL.
     */
    private fun onDeletePhotoRequested() {
        isNewImageSelected = false
        presined = null
        newUrl = ""
        handleNewUrl()
    }

    private fun checkInputsValues() {
        // Clears the invalid style on fields that passed last time, before this attempt's results
        // are known.
        rightBorder()
        val emailValidation = InputFieldsHandler.isValidEmail(edEmail.findViewById(R.id.edField))
        isValidEmail = emailValidation.first
        mail = emailValidation.second
        val nameValidation = InputFieldsHandler.isValidBasic(edName.findViewById(R.id.edField))
        isValidName = nameValidation.first
        name = nameValidation.second
        // One toast is shown per failing field; only the phone field also gets the invalid
        // background here.
        if (!isValidEmail || !isValidName || !phoneIsValid) {
            if (!phoneIsValid) {
                if (edPhone.text.isEmpty()) {
                    Toast.makeText(requireContext(), getString(R.string.phone_required), Toast.LENGTH_SHORT).show()
                }
                else{
                    Toast.makeText(requireContext(), getString(R.string.invalid_phone), Toast.LENGTH_SHORT).show()
                }
                edPhone.setBackgroundResource(R.drawable.bg_input_invalid)
            }
            if (!isValidEmail) {
                if (edEmail.findViewById<EditText>(R.id.edField).text.isEmpty()) {
                    Toast.makeText(context, getString(R.string.email_required), Toast.LENGTH_SHORT).show()
                }
                else{
                    Toast.makeText(context, getString(R.string.invalid_email), Toast.LENGTH_SHORT).show()
                }
            }
            if (!isValidName) {
                if (edName.findViewById<EditText>(R.id.edField).text.isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_name), Toast.LENGTH_SHORT).show()
                }
                 else {
                     Toast.makeText(context, getString(R.string.invalid_username), Toast.LENGTH_SHORT)
                         .show()
                 }
            }
        } else {
            editProfileFlow()
        }
    }

    /**
     * change profile info start from start of this or checking for image
     * change
     * */
    private fun editProfileFlow() {
        if (isNewImageSelected) requestPresigned() else doAfterImage()
    }

    /**
     * after select image
     * */
    private fun doAfterImage() {
        // A country change alone, for example from 1 to 44 with the same digits, also goes through
        // the phone check.
        if (changePhone || countryCode.selectedCountryCode != initialCountryCode) {
            subscribeSysConfigs()
        }
        else {
            sendEditProfileRequst()
        }
    }

    private fun rightBorder() {
        if (isValidEmail) edEmail.findViewById<EditText>(R.id.edField).setBackgroundResource(R.drawable.ed_bg)
        if (isValidName) edName.findViewById<EditText>(R.id.edField).setBackgroundResource(R.drawable.ed_bg)
        if (phoneIsValid) edPhone.setBackgroundResource(R.drawable.ed_bg)
    }

    private fun firebaseVerifyPhone() {
        val phone = edPhone.text.toString()
        // For country 20 and digits 1001234567 this gives "+201001234567"; no update request is
        // sent here, because the verification screen receives the entered name, email, phone and
        // picture URL.
        completePhoneNumber = "+" + countryCode.selectedCountryCode + phone
        (activity as? BaseActivity)?.show(
            VerifyFragment.newInstance(
                getString(R.string.edit_profile),
                countryCode.selectedCountryCodeWithPlus.toString(),
                phone, newUrl, edName.getText(), edEmail.getText()
            )
        )
    }

    private fun ccpSelect() {
        // Any country pick marks the picker as valid; no validation happens here.
        countryCode.setOnCountryChangeListener {
            countryCode.setBackgroundResource(R.drawable.bg_input_valid)
        }

    }

    private fun checkValidPhone() {
        edPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                // Matching the stored number, compared untrimmed, counts as unchanged and restores
                // the normal style.
                if (edPhone.text.toString() == homeSharedVM.profile?.phoneNumber) {
                    changePhone = false
                    edPhone.setBackgroundResource(R.drawable.bg_input_normal)
                } else {
                    // A differing but blank text does not count as a change.
                    changePhone = edPhone.text.toString().trim().isNotBlank()
                    edPhone.setBackgroundResource(R.drawable.bg_input_valid)

                }
            }

            override fun afterTextChanged(p0: Editable?) {
                // phoneIsValid only means the trimmed text is not blank; no format check is made.
                mobile = edPhone.text.toString().trim()
                phoneIsValid = mobile.isNotBlank()

            }
        })
    }

    private fun sendEditProfileRequst() {
        val edit = AccountEdit(
            countryCode.selectedCountryCode.toString(),
            email = edEmail.getText(),
            name = edName.getText(),
            phoneNumber = edPhone.text.toString(),
            profilePictureUrl = newUrl

        )
        // The UserProfile result reaches onSuccess, which stores the new values and closes the
        // screen.
        homeModel.updateProfile(AccountBody(edit), "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    private fun saveNewDataInSharedModel() {
        // When no profile is held, copy is skipped and the shared profile stays null.
        val newProfile = homeSharedVM.profile?.copy(
            name = edName.getText(),
            email = edEmail.getText(),
            phoneNumber = edPhone.text.toString(),
            countryCode = countryCode.selectedCountryCode.toString(),
            profilePictureUrl = newUrl
        )

        homeSharedVM.profile = newProfile
    }


    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        when (t) {
            is PresignedRequestResponse -> {
                // Only one file is requested, so only the first entry is used; a null data list
                // stops the flow here.
                t.data?.first()?.let {
                    presined = it
                    startUploadImage()
                }
            }
            is ResponseBody -> {
                // With no presigned entry, the stored picture URL is kept.
                newUrl = presined?.fileUrl ?: homeSharedVM.profile?.profilePictureUrl
                doAfterImage()
            }
            is UserProfile -> {
                saveNewDataInSharedModel()
                // Announces the profile change on the bus before this screen closes.
                addToBus(AppConstants.HOME_UPDATE_PROFILE to null)
                doBack()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Hands camera and gallery results to EasyImage, which calls back below.
        easyEasmy.handleActivityResult(requestCode, resultCode, data, activity as Activity, object :
            DefaultCallback() {
            override fun onImagePickerError(error: Throwable, source: MediaSource) {
                error.printStackTrace()
            }

            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                // Only the first file is taken, which matches allowMultiple(false).
                imageFiles.firstOrNull()?.let {
                    isNewImageSelected = true
                    val uri = Uri.fromFile(it.file)
                    selectedFile = it
                    // The preview is set after a 200 ms delay, and only if the image view still
                    // exists.
                    image_view_user_profile?.postDelayed({
                        image_view_user_profile?.setImageURI(uri)
                    }, 200)
                }

            }

            override fun onCanceled(source: MediaSource) {
            }
        })
    }

    /**
     * Built lazily because requireContext needs the fragment to be attached; picks are not copied
     * into the public gallery.
     */
    val easyEasmy: EasyImage by lazy {
        EasyImage.Builder(requireContext())
            .setChooserTitle(resources.getString(R.string.pick_image))
            .setCopyImagesToPublicGalleryFolder(false)
            .allowMultiple(false).build()
    }

    /**
     * Nothing is loaded, because the data comes from homeSharedVM.
     */
    override fun startLoadData() {
    }

    override fun showLoading() {
        showGlobalLoading()
    }

    override fun hideLoading() {
        hideGlobalLoading()
    }

    private fun startUploadImage() {
        // If either value is missing, no upload is sent and the save flow stops without a message.
        if (selectedFile != null && presined != null) {
            homeModel.upload(presined!!, selectedFile!!.file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

    private fun handleNewUrl() {
        image_view_user_profile?.load(newUrl ?: "", R.drawable.user_8)
        image_view_user_profile?.setCornerRadius(R.dimen.cornersRadiusProfile)
    }

    private fun requestPresigned() {
        selectedFile?.let {
            // Takes the last four characters and keeps what follows the last dot: "/p/a.jpg" gives
            // ".jpg" and then "jpg", while "/p/a.jpeg" gives "jpeg", where lastIndexOf returns -1
            // so substring(0) keeps all of it.
            val extension = it.file.path.takeLast(4)
                .run { substring(lastIndexOf('.') + 1) }
            PresignedRequestBody(listOf(RequestedFile(extension))).apply {
                homeModel.reqestPresigned(this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
            }
        }
    }

    private fun subscribeSysConfigs() {
        // Starts the configuration load, whose result arrives through
        // userRepo.loadConfigurationObservable below; the map turns a null list into an empty one.
        authenticationViewModel.loadConfiguration()
        bag.add(userRepo.loadConfigurationObservable
            .map { (it.data as ListResponse<ConfigurationItem>?)?.list ?: emptyList() }
            .flatMap {
                it.forEach {

                    // The phone-verification key with the disabling value turns verification off;
                    // other entries leave the flag as it is.
                    if (it.key == getString(R.string.sys_config_phone_verification)
                        && it.value == getString(R.string.disable_phone_verification)
                    )
                        isPhoneVerificationEnabled =
                            false
                }
                // The stream continues with the phone-existence check, so its outcome decides the
                // handlers below.
                checkPhoneNumber()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A successful check means the number already belongs to a user, so the save is
                // refused.
                edPhone.setBackgroundResource(R.drawable.bg_input_invalid)
                Toast.makeText(context, getString(R.string.phone_exist), Toast.LENGTH_LONG)
                    .show()
            },
                { t ->
                    if (ErrorsUtil.getErrorRow(t) == "User not found") {
                        // The error row "User not found" means the number is free: with
                        // verification on, the verification screen takes over, otherwise the
                        // update is sent directly.
                        if (isPhoneVerificationEnabled) firebaseVerifyPhone()
                        else sendEditProfileRequst()
                    } else {
                        // Any other error marks the phone as invalid.
                        edPhone.setBackgroundResource(R.drawable.bg_input_invalid)
                        Toast.makeText(
                            context,
                            getString(R.string.invalid_phone),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }))
    }

    private fun checkPhoneNumber(): Single<ResponceCheckPhone> {
        // The request pairs the selected country code and the raw phone text with the device UID
        // and FCM token held by checkPhoneVM.
        return checkPhoneVM.responseCheckPhoneExist(
            IfPhoneExist(
                IfPhoneExistNum(
                    countryCode.selectedCountryCode.toString(),
                    edPhone.text.toString()
                ),
                Device(
                    checkPhoneVM.deviceUID,
                    checkPhoneVM.fcmToken
                )
            )
        )
    }

}
