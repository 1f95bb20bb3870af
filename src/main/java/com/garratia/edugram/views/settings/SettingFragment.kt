/*
 * Builds the settings screen: a header titled with the settings string, a list of setting rows
 * whose contents depend on sign-in state, and the logout flow. setUpRV assembles the BottomItem
 * rows and wires a single view-holder type whose click handler dispatches on the bound item's id
 * to open detail pages, change language or password, or log out. Logout runs the view model call
 * on the io scheduler, delivers its result on the main thread to the observer from getObserver,
 * and on success clears Facebook and stored session state before going to sign-in.
 */
package com.garratia.edugram.views.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import com.garratia.edugram.dataLayer.models.BottomItem
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.DividerItemDecorator
import com.garratia.edugram.util.IntentsHelper
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.doClickListenerWithANim
import com.garratia.edugram.viewmodels.AuthenticationViewModel
import com.garratia.edugram.views.settings.language.LanguageChangeFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.ibrahimyilmaz.kiel.adapter.RecyclerViewAdapterFactory
import me.ibrahimyilmaz.kiel.core.AdapterBuilder
import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder
import me.ibrahimyilmaz.kiel.core.ViewHolderFactory

class SettingFragment : BaseHeaderFragment<Unit>() {
    /**
     * viewModels() scopes the view model to this fragment and creates it lazily on first access,
     * so the first logout triggers creation.
     */
    private val viewModel: AuthenticationViewModel by viewModels()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleHeader(false, null, getString(R.string.settings), null, null, null, null)
        setUpRV()
    }

    override fun initViews() {
        super.initViews()
        // Needs the fragment's view to exist already; the version label is a fixed literal rather
        // than read from package info.
        view!!.findViewById<TextView>(R.id.tvVersion).text = "1.1.0.34"
    }

    private fun setUpRV(){
        // Rows shown to everyone, in display order.
        val tempList = mutableListOf<BottomItem>(
            BottomItem(
                AppConstants.SETTING_PRIVACY_POLICY,
                R.drawable.ic_privacy,
                getString(R.string.privacy_policy)
            ),
            BottomItem(
                AppConstants.SETTING_TERMS,
                R.drawable.ic_accept,
                getString(R.string.termsAndConditions)
            ),
            BottomItem(
                AppConstants.SETTING_LANGUAGE,
                R.drawable.ic_settings,
                getString(R.string.change_language)
            ),
            BottomItem(
                AppConstants.SETTING_ABOUT,
                R.drawable.ic_more,
                getString(R.string.about)
            )
        )

        // When signed in, change password goes first and logout last, so the six rows read: change
        // password, privacy, terms, language, about, logout; otherwise only the four base rows
        // appear.
        if (SharedPreferencesManager.isSigned()){
            tempList.add(
                0, BottomItem(
                    AppConstants.SETTING_CHANGE_PASS,
                    R.drawable.ic_changepass,
                    getString(R.string.change_password)
                )
            )
            tempList.add(
                BottomItem(
                    AppConstants.SETTING_LOGOUT,
                    R.drawable.ic_logout,
                    getString(R.string.logout)
                )
            )
        }
        val builder = AdapterBuilder<BottomItem>()
        // Only item_setting is registered, so every row uses SettingItemVH; the same layout id
        // ties together the factory, the BottomItem class mapping and the listeners below.
        builder.registerViewHolderFactory(R.layout.item_setting,
            ViewHolderFactory { view ->
                SettingItemVH(view)
            })
        builder.registerLayoutResource(BottomItem::class.java, R.layout.item_setting)
        // The click listener is attached once, when the holder is created, so it must read the
        // holder's data at click time to act on whatever item is bound after recycling.
        builder.registerViewHolderCreatedListener(R.layout.item_setting) { viewHolder ->
            val vh = viewHolder as SettingItemVH
            vh.itemView.doClickListenerWithANim {
                // A holder clicked before any bind has null data and falls back to id 0.
                when (vh.data?.id ?: 0) {
                    AppConstants.SETTING_TERMS -> {
                        (activity as? BaseActivity)?.show(
                            AboutFragment.newInstance(
                                getString(R.string.termsAndConditions),
                                "https://vendor.example/privacy-policy",
                                true
                            )
                        )
                    }
                    AppConstants.SETTING_ABOUT -> {
                        (activity as? BaseActivity)?.show(
                            AboutFragment.newInstance(
                                getString(R.string.about),
                                getString(R.string.aboutBody),
                                false
                            )
                        )
                    }
                    AppConstants.SETTING_PRIVACY_POLICY -> {
                        (activity as? BaseActivity)?.show(
                            AboutFragment.newInstance(
                                getString(R.string.privacy_policy),
                                "https://vendor.example/privacy-policy",
                                true
                            )
                        )
                    }
                    AppConstants.SETTING_HELP -> {
                        (activity as? BaseActivity)?.show(
                            AboutFragment.newInstance(
                                getString(R.string.help),
                                getString(R.string.help),
                                false
                            )
                        )
                    }
                    // Language and password screens open through this fragment's own show, while
                    // the detail pages open through the hosting BaseActivity and are skipped if
                    // the activity is not one.
                    AppConstants.SETTING_LANGUAGE -> show(LanguageChangeFragment())
                    AppConstants.SETTING_LOGOUT -> doLogOut()
                    AppConstants.SETTING_CHANGE_PASS -> show(ChangePasswordFragment())
                }
            }
        }

        // Stores the item in the holder on every bind, which is what the click dispatch above
        // reads.
        builder.registerViewHolderBoundListener(BottomItem::class.java) { viewHolder, _, item ->
            (viewHolder as SettingItemVH).bind(item)
        }

        // The kiel factory's adapter is cast to ListAdapter so submitList can be used; rows are
        // diffed against the previous list rather than replaced wholesale.
        val adapter = builder.build(RecyclerViewAdapterFactory()) as ListAdapter<BottomItem, RecyclerViewHolder<BottomItem>>
        view!!.findViewById<RecyclerView>(R.id.rvSetting).adapter =  adapter
        // The divider drawable is loaded through the Facebook SDK's application context rather
        // than the fragment's own context.
        view!!.findViewById<RecyclerView>(R.id.rvSetting).addItemDecoration(
            DividerItemDecorator(
                FacebookSdk.getApplicationContext().resources.getDrawable(
                    R.drawable.divider_setting
                )
            )
        )
        // Submitted last, after the adapter and divider are attached to the RecyclerView.
        adapter.submitList(tempList)
    }

    override fun showLoading() {
        showGlobalLoading()
    }

    override fun hideLoading() {
        hideGlobalLoading()
    }

    fun doLogOut() {
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // the observer callbacks can touch views and show toasts.
        viewModel.logout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getObserver())
    }

    override fun onSuccess(t: Unit) {
        super.onSuccess(t)
        // The local cleanup runs only after the base class has handled success.
        doAfterLogout()
    }

    override fun onError(errorMsg: String) {
        super.onError(errorMsg)
        Log.i("TestTest", "SettingFragment onError $errorMsg")
    }

    override fun doOnRetry() {
        super.doOnRetry()
        // A retry simply reissues the whole logout request.
        doLogOut()
    }

    private fun doAfterLogout() {
        // requireContext throws if the fragment is detached; the toast is built before navigation,
        // then the Facebook session and stored settings are cleared before going to sign-in.
        Toast.makeText(requireContext(), getString(R.string.logged_out), Toast.LENGTH_SHORT).show()
        LoginManager.getInstance().logOut()
        SharedPreferencesManager.logoutConfigs()
        gotoSignIn()
    }

    override fun setClickListners() {
        super.setClickListners()
        // Safe calls make this a no-op when the view or logo is absent.
        view?.findViewById<ImageView>(R.id.image_view_inova_logo)?.setOnClickListener {
            IntentsHelper.openUrl(requireContext(), "https://vendor.example/")
        }
    }
}
