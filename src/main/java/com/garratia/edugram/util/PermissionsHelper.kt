package com.garratia.edugram.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runs an action that needs runtime permissions: at once when they are granted, otherwise after
 * the user grants them. The request goes through the activity, as the callers pass a bottom sheet
 * that closes itself right after the choice.
 */
object PermissionsHelper {

    fun prepareCameraPermission(fragment: Fragment, onGranted: () -> Unit) =
        prepare(fragment, arrayOf(Manifest.permission.CAMERA), onGranted)

    fun prepareReadWritePermission(fragment: Fragment, onGranted: () -> Unit) =
        prepare(
            fragment,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            onGranted
        )

    private fun prepare(fragment: Fragment, permissions: Array<String>, onGranted: () -> Unit) {
        val activity = fragment.requireActivity()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onGranted()
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permissions:" + permissions.joinToString(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            if (result.values.all { it }) onGranted()
        }
        launcher.launch(missing.toTypedArray())
    }
}
