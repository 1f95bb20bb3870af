/*
 * Shows the splash layout and, one second after creation, sends the user either to the home screen
 * or to sign-in, unless a guard stops it. Both the delayed check and bus event 18 lead to
 * doAction. Bus event 19 sets isBlockAdded, so a delayed check that runs after it does nothing.
 */
package com.garratia.edugram.views.start

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.BaseFragment
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.MiscUtils

class SplashScreenFragment : BaseFragment<String>() {

    var isBlockAdded = false

    /**
     * Read lazily from the arguments, so these are null when the fragment was built without
     * newInstance.
     */
    private val id: String? by lazy {
        arguments?.getString(ARG_ID)
    }
    private val type: String? by lazy {
        arguments?.getString(ARG_TYPE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_splash_screen, container, false)
        Handler().postDelayed({
            try {
                // Proceeds only off an emulator, with Bluetooth off, no power connected and
                // developer mode off. If the fragment is detached by then, requireActivity throws
                // and the catch absorbs it.
                if (!isBlockAdded && !MiscUtils.isRunningOnEmulator() && !MiscUtils.isBluetoothEnabled()
                    && !MiscUtils.isPowerConnected(requireActivity())
                ) {
                    if (!MiscUtils.isDevMode(requireActivity())) {
                        doAction()
                    }
                }
            } catch (e: Exception) {

            }
        }, AppConstants.SPLASH_TIME)
        return view
    }

    private fun doAction() {
        doIfUserSigned({
            val activity = activity as? BaseActivity
            if (activity != null) {
                // Classroom builds pass the dynamic link's type and id on to the home screen.
                if (MiscUtils.isClassroom) {
                    activity.openHomeTap(type, id)
                } else {
                    activity.openHomeTabOf(0, false, false)
                }
            }
        }, {
            gotoSignIn()
        })
    }

    override fun onBusData(it: Pair<Int, *>) {
        super.onBusData(it)
        when (it.first) {
            AppConstants.BUS_ACTION_CLEAR_BLOCK -> {
                doAction()
            }
            AppConstants.BUS_ACTION_BLOCK_ADDED -> {
                isBlockAdded = true
            }
        }
    }

    companion object {
        private const val ARG_ID = "ARG_ID"
        private const val ARG_TYPE = "ARG_TYPE"

        fun newInstance(
            type: String?,
            id: String?,
        ) = SplashScreenFragment().apply {
            arguments = bundleOf(
                ARG_TYPE to type,
                ARG_ID to id,
            )
        }
    }
}
