package com.garratia.edugram

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import com.facebook.internal.FacebookInitProvider
import com.garratia.edugram.dataLayer.local.db.EdugramDB
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.util.SharedPreferencesManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlin.concurrent.thread

/**
 * Arranges the device the way the app's guards demand (MiscUtils, USBGuard): installed from the
 * store, Bluetooth off, developer settings off, no charger (Robolectric's default battery state).
 */
object TestDevice {
    fun arrange(installer: String = "com.android.vending") {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION") // the installer as MiscUtils.verifyInstaller reads it (Robolectric's package manager keeps it)
        app.packageManager.setInstallerPackageName(app.packageName, installer)
        @Suppress("DEPRECATION")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        // the platform starts the manifest's providers at launch; Robolectric leaves that to the test
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // a fresh install: the app keeps its database and its preferences in statics, so pages cached, a sign-in
        // or a language chosen by an earlier test go
        thread { EdugramDB.getInstance(app).clearAllTables() }.join()
        SharedPreferencesManager.logoutConfigs()
        SharedPreferencesManager.saveLanguage(null)
    }
}

/** The app as a test meets it: the backend stand-in running and the device arranged; the backend stops after. */
class AppUnderTest : ExternalResource() {
    override fun before() {
        EdugramBackend.start()
        TestDevice.arrange()
    }

    override fun after() = EdugramBackend.stop()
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

/** Calls the backend stand-in as [email] (password "password123") would, for what happened before a test; returns the JSON answer. */
fun backendCall(method: String, path: String, body: String? = null, email: String = "sara@example.com"): JsonObject {
    fun send(method: String, path: String, body: String?, token: String?): JsonObject {
        val c = URL(System.getProperty(EdugramBackend.URL_PROPERTY) + path)
            .openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) c.apply { doOutput = true }.outputStream.use { it.write(body.toByteArray()) }
        check(c.responseCode == 200) { "$method $path: ${c.responseCode} ${c.errorStream?.bufferedReader()?.readText()}" }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }
    val token = send("POST", "user/login", """{"user":{"email":"$email","password":"password123"}}""", null)["data"].asJsonObject["token"].asString
    return send(method, path, body, token)
}

/** Starts the backend stand-in on stubs/backend-seed.json as [edit] changes it for one test (the file stays as it is). */
fun startBackendWithSeed(edit: (JsonObject) -> Unit) {
    val seed = JsonParser.parseString(File("stubs/backend-seed.json").readText()).asJsonObject.also(edit)
    val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
    System.setProperty(EdugramBackend.SEED_PROPERTY, file.path)
    try { EdugramBackend.start() }
    finally { System.clearProperty(EdugramBackend.SEED_PROPERTY) }
}

/** Turns the device as the user does: the platform saves [activity]'s state, destroys it and restores a new one from that state, which it returns. */
fun <A : Activity> rotate(activity: A): A {
    var restored: Activity? = null
    val watcher = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(a: Activity, state: Bundle?) { restored = a }
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
        override fun onActivityDestroyed(a: Activity) {}
    }
    RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(watcher)
    RuntimeEnvironment.setQualifiers(if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) "+land" else "+port")
    activity.recreate()
    waitUntil { restored != null }
    RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(watcher)
    @Suppress("UNCHECKED_CAST")
    return restored as A
}
