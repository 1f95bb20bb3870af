/*
 * Runs the startup flow: it picks the first fragment to show and puts it into fragment_holder.
 * That choice comes either from a server version check or from a Firebase dynamic link. Every
 * choice goes through dispatchFragment, which shows the fragment at once while the activity is
 * resumed. Otherwise it parks the fragment in profilePendingList for resume to show later, so a
 * result that arrives in the background is not lost.
 */
package com.garratia.edugram.views.start

import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.garratia.edugram.BuildConfig
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.repos.StartupRepo
import com.garratia.edugram.util.MiscUtils
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.addToBag
import com.garratia.edugram.util.defaultSubObserve

class MainActivity : BaseActivity(), LifecycleObserver {

    private val manager: FragmentManager = supportFragmentManager
    private val lifeCycle: Lifecycle = lifecycle
    /**
     * Holds at most one fragment, waiting for the activity to resume.
     */
    private val profilePendingList = mutableListOf<Fragment>()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        if (profilePendingList.isNotEmpty()) {
            showFragment(profilePendingList.last())
            profilePendingList.clear()
        }
    }

    /**
     * Fragment transactions committed after the state is saved throw, so any state below RESUMED
     * defers the fragment. Clearing the list first keeps only the newest choice.
     */
    private fun dispatchFragment(frag: Fragment) {
        if (lifeCycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            showFragment(frag)
        } else {
            profilePendingList.clear()
            profilePendingList.add(frag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_main)
        lifecycle.addObserver(this)

        // Classroom builds skip the version check and read the dynamic link right away.
        if (MiscUtils.isClassroom) {
            checkDynamic()
        } else {
            checkLatest()
        }
    }

    private fun checkLatest() {
        // The map step saves verification_method, defaulting to firebase, as a side effect. It
        // then emits android_version, or "0" when the key or the list is absent.
        val single = StartupRepo().getLatestVersion().map {
            SharedPreferencesManager.verificationMethod =
                it.data?.list?.firstOrNull { item -> item.key == "verification_method" }?.value
                    ?: "firebase"
            it.data?.list?.firstOrNull { item -> item.key == "android_version" }?.value ?: "0"
        }
        val disposable = single.defaultSubObserve().subscribe({
            // The dotted parts compare as numbers, so 1.1.0.4 is older than 1.1.0.34. A missing
            // value gives "0", which no version is older than.
            val (app, server) = listOf(BuildConfig.VERSION_NAME, it).map { v -> v.split(".").map { p -> p.toIntOrNull() ?: 0 } }
            val order = (0 until maxOf(app.size, server.size)).map { i -> app.getOrElse(i) { 0 }.compareTo(server.getOrElse(i) { 0 }) }.firstOrNull { c -> c != 0 } ?: 0
            if (order < 0) {
                dispatchFragment(AppOutDatedFragment())
            } else {
                if (MiscUtils.isClassroom)
                    checkDynamic()
                else
                    dispatchFragment(SplashScreenFragment())
            }
        }, {
            // A failed version request does not block startup; the splash screen opens anyway.
            dispatchFragment(SplashScreenFragment())
        })
        disposable.addToBag(bag)
    }

    private fun checkDynamic() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener {
                // With no pending link, type and id are null and the splash receives null
                // arguments.
                val now = it?.link
                val type = now?.getQueryParameter("type")
                val id = now?.getQueryParameter("id")
                Log.i("TestTest", "MainActivity checkDynmanic type ${type} id ${id}")
                dispatchFragment(SplashScreenFragment.newInstance(type, id))
            }
            .addOnFailureListener {
                dispatchFragment(SplashScreenFragment())
            }
    }

    private fun showFragment(fragment: Fragment) {
        manager.beginTransaction().replace(R.id.fragment_holder, fragment).commit()
    }
}
