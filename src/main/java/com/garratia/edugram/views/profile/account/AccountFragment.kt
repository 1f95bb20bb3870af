/*
 * Shows the user's account profile and keeps it in step with other screens. startLoadData asks the
 * repository for the profile and subscribes the base observer to its observable, working on the io
 * scheduler and delivering on the main thread. onSuccess fills the views and stores the data in
 * the activity-scoped HomeSharedVM. Later bus events redraw from that stored copy, either
 * unchanged or with a new curriculum name. The edit buttons open other screens through the host
 * BaseActivity.
 */
package com.garratia.edugram.views.profile.account

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.DataLoadBaseFragment
import com.garratia.edugram.dataLayer.models.AccountResponse
import com.garratia.edugram.dataLayer.models.Curriculum
import com.garratia.edugram.dataLayer.models.UserProfile
import com.garratia.edugram.repos.UserRepo
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.load
import com.garratia.edugram.util.setCornerRadius
import com.garratia.edugram.viewmodels.HomeSharedVM
import com.garratia.edugram.views.onboarding.OnBoardingFragment
import com.garratia.edugram.views.profile.edit.EditProfileFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_account.*

class AccountFragment : DataLoadBaseFragment<UserProfile>() {

    // Scoped to the activity, so the profile stored here is shared with other fragments of that
    // activity and outlives this fragment's view.
    val homeSharedVM: HomeSharedVM by activityViewModels()

    // Lazy, so the app container is only read on first use.
    private val repo:UserRepo by lazy { MyApplication.appContainer.userRepo }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun initViews() {
        super.initViews()
        // Social-login users get no edit button; everyone else sees it.
        btnEdit.visibility = if(!SharedPreferencesManager.isSocialUser()) View.VISIBLE else View.GONE

        Log.i("TestTest", "AccountFragment initViews")
    }

    override fun setClickListners() {
        super.setClickListners()
        // Safe calls leave the listeners unset when the synthetic views are null.
        btnEdit?.setOnClickListener {
            (activity as? BaseActivity)?.show(EditProfileFragment())
        }
        btnEditCurriculum?.setOnClickListener {
            (activity as? BaseActivity)?.show(OnBoardingFragment.newInstance(true))
        }
    }


    override fun startLoadData() {
        repo.profileAccount()
        // Results are observed on the main thread because the observer updates views.
        repo.profileAccountObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    override fun showLoading() {
        showGlobalLoading()
        // While loading, the picture is reset to the default avatar drawable with an empty URL.
        imProfile.load("",R.drawable.user_8)
        imProfile.setCornerRadius(R.dimen.cornersRadiusProfile)
    }

    override fun onSuccess(t: UserProfile) {
        super.onSuccess(t)

        handleProfile(t.data)
        // Stored after rendering so bus events can redraw the screen without a new request.
        homeSharedVM.profile = t.data

        SharedPreferencesManager.isSigned()
    }

    private fun handleProfile(t: AccountResponse?){
        // Null data leaves every view unchanged.
        if (t != null) {

            Log.i("TestTest", "AccountFragment handleProfile $t")

            imProfile.load(t.profilePictureUrl,R.drawable.user_8)
            imProfile.setCornerRadius(R.dimen.cornersRadiusProfile)
            skeleton_text_view_name.text = t.name
            emailValue.text = t.email
            tvPhoneNum.text = t.phoneNumber
            PaymentMethodValue.text = t.defaultPaymentMethod
            // A null curriculum shows empty text.
            text_view_curriculum.text = t.curriculum?.name ?:""
        }
    }

    override fun onBusData(it: Pair<Int, *>) {
        super.onBusData(it)


        when(it.first){
            // account update event carrying the new curriculum name
            AppConstants.ACCOUNT_FRAGMENT_UPDATE ->{
                Log.i("TestTest", "AccountFragment ACCOUNT_FRAGMENT_UPDATE ${it.second}")
                // Draws a copy of the stored profile with only the curriculum replaced. A
                // non-String payload gives an empty name. With no stored profile the copy is null
                // and nothing is drawn. The view model's profile itself is not changed.
                handleProfile(homeSharedVM.profile?.copy(curriculum = Curriculum(name = (it.second as? String) ?: "")))

            }
            // Redraws from the stored profile as it stands.
            AppConstants.HOME_UPDATE_PROFILE -> handleProfile(homeSharedVM.profile)
        }
    }

}
