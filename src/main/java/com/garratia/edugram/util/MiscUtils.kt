package com.garratia.edugram.util

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import com.garratia.edugram.BuildConfig

// Build flavour and the device checks that keep lessons from being recorded or copied
object MiscUtils {

    val isClassroom: Boolean = BuildConfig.APPLICATION_ID.contains("classroom")

    // Installed by Google Play (the store or its feedback installer)
    @Suppress("DEPRECATION")
    fun verifyInstaller(ctx: Context): Boolean {
        val installer = ctx.packageManager.getInstallerPackageName(ctx.packageName)
        return installer == "com.android.vending" || installer == "com.google.android.feedback"
    }

    fun isDevMode(ctx: Context): Boolean =
        Settings.Global.getInt(ctx.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0

    // Charging or plugged into a computer (AC, USB, wireless or dock)
    fun isPowerConnected(ctx: Context): Boolean {
        val battery = ctx.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        return (battery?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) > 0
    }

    fun isRunningOnEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.contains("sdk") || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"

    @Suppress("DEPRECATION")
    fun isBluetoothEnabled(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
}
