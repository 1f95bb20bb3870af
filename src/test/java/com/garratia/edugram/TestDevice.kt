package com.garratia.edugram

import android.bluetooth.BluetoothAdapter
import android.os.Looper
import com.facebook.internal.FacebookInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Arranges the device the way the app's guards demand (MiscUtils, USBGuard): installed from the
 * store, Bluetooth off, developer settings off, no charger (Robolectric's default battery state).
 */
object TestDevice {
    fun arrange(installer: String = "com.android.vending") {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, installer, installer)
        @Suppress("DEPRECATION")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        // the platform starts the manifest's providers at launch; Robolectric leaves that to the test
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    }
}

/** Runs the main looper (and its delayed tasks) until the condition holds; the backend answers on other threads. */
fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(20)
    }
}
