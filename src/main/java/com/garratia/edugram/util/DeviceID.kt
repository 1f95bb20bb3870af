/*
 * Keeps a persistent device ID and the Firebase messaging token, caching both in
 * SharedPreferencesManager so later runs reuse them. prepareDeviceObject runs the ID step first
 * and then the token step, and each step does work only when its stored value is null.
 */
package com.garratia.edugram.util

import android.provider.Settings
import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import java.util.UUID

class DeviceID {
    fun prepareDeviceObject() {
        setDeviceId()
        setFcmToken()
    }

    /**
     * Tries the stored value first, then the platform ANDROID_ID, then a random UUID, and saves
     * the one it picks so the ID stays the same across launches.
     */
    fun setDeviceId() {
        var deviceUUID = SharedPreferencesManager.deviceUUID
        if (deviceUUID == null) {
            deviceUUID = Settings.Secure.getString(
                MyApplication.context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            if (deviceUUID == null) {
                deviceUUID = UUID.randomUUID().toString()
            }
            SharedPreferencesManager.saveDeviceUUID(deviceUUID)
        }

        Log.e("DEVICE_ID", deviceUUID)

    }

    fun setFcmToken() {

        var FCM_TOKEN = SharedPreferencesManager.FCM
        if(FCM_TOKEN==null){
            FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        return@addOnCompleteListener

                    }

                    val token = task.result?.token
                    SharedPreferencesManager.saveFCM(token)
                    FCM_TOKEN = token
                }
        }

        // The token itself is not written to the log
        Log.e("FCM_TOKEN", if (FCM_TOKEN == null) "null" else "available")
    }

}
