package com.garratia.edugram

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.views.start.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app under Robolectric, the Android host here, as the README says
 * (`mvn -q test -Dtest=AppRun`): the backend stand-in, the device arranged behind the guards,
 * MainActivity, then the screen it opens. Prints whether the start passed the guards, that
 * screen's visible texts, and writes target/edugram-screen.png. Not a test of its own (its
 * name keeps it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {

    @Test
    fun run() {
        println("backend: " + EdugramBackend.start())
        TestDevice.arrange()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle() // the guards' first check; a guard that trips finishes MainActivity
        val guardMessage = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvMessage)?.text
        println(if (main.isFinishing) "guards: stopped the start ($guardMessage)" else "guards: passed")
        var next: Intent? = null
        waitUntil { next = shadowOf(main).nextStartedActivity; next != null }
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(next!!.component!!.className) as Class<Activity>
        val top = Robolectric.buildActivity(screen, next).setup().get()
        waitUntil { top.window.decorView.width > 0 }
        println("screen: " + screen.simpleName)
        texts(top.window.decorView).forEach { println("  " + it) }
        val root = top.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/edugram-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + file.absolutePath)
        EdugramBackend.stop()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
