package com.garratia.edugram.views.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garratia.edugram.AppUnderTest
import com.garratia.edugram.R
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.views.authentication.AuthenticationActivity
import com.garratia.edugram.views.course_details.CourseDetailActivity
import com.garratia.edugram.views.custom.NotUserDialog
import com.garratia.edugram.waitUntil
import com.garratia.edugram.util.SharedPreferencesManager
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A screen large enough to show every section and card of the seeded feed at once. */
const val HOME_SCREEN = "w1200dp-h2400dp"

/** Signs in at the backend and opens home as LoginFragment does. */
fun signIn(email: String, password: String): HomeActivity {
    keepSignIn(email, password)
    return openHomeAsGuest()
}

/** Signs in at the backend and keeps it as LoginFragment does (token, signed, type, class). */
fun keepSignIn(email: String, password: String) {
    val c = URL(System.getProperty(EdugramBackend.URL_PROPERTY) + "user/login").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    c.outputStream.use { it.write("""{"user":{"email":"$email","password":"$password"}}""".toByteArray()) }
    val data = JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject["data"].asJsonObject
    SharedPreferencesManager.saveAccessToken(data["token"].asString)
    SharedPreferencesManager.setSigned(true)
    SharedPreferencesManager.saveUserType(data["type"].asJsonObject["value"].asString)
    data["school_class"]?.takeIf { it.isJsonObject }?.let { SharedPreferencesManager.setClassId(it.asJsonObject["id"].asInt) }
}

/** The home screen as a guest gets it (the intent openHomeTabOf(0) makes). */
fun openHomeAsGuest(): HomeActivity = Robolectric.buildActivity(
    HomeActivity::class.java,
    Intent(org.robolectric.RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("itemNum", 0)
).setup().get()

/** Shown views under this one whose text is [text]. */
fun View.withText(text: String): List<TextView> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> if (this.text.toString() == text) listOf(this) else emptyList()
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).withText(text) }
    else -> emptyList()
}

/** The list row (the view holder's view) that holds this view. */
fun View.row(): View = if (parent is androidx.recyclerview.widget.RecyclerView) this else (parent as View).row()

fun HomeActivity.root(): View = window.decorView

/** The card of the course titled [title] on the screen. */
fun HomeActivity.card(title: String): View {
    waitUntil { root().withText(title).isNotEmpty() }
    return root().withText(title).first().parent as View
}

/** Opens the More menu's item titled [title] and returns the screen it shows. */
fun HomeActivity.openFromMore(title: String): View {
    tab(R.id.more)
    waitUntil { root().withText(title).isNotEmpty() }
    val before = supportFragmentManager.fragments.size
    (root().withText(title).first().parent as View).performClick()
    waitUntil { supportFragmentManager.fragments.size > before && supportFragmentManager.fragments.last().view != null }
    return supportFragmentManager.fragments.last().requireView()
}

/** Lets the looper and the backend run for a while. */
fun settle(ms: Long = 1500) {
    val end = System.currentTimeMillis() + ms
    waitUntil { System.currentTimeMillis() > end }
}

fun HomeActivity.tab(id: Int) = findViewById<View>(id).performClick()

/** Enrols in the free course "Geometry Starter" from its card in the feed; returns the screen that opens. */
fun HomeActivity.enrolInGeometryStarter(): Intent {
    waitUntil { findViewById<View>(R.id.rvcourses) != null }
    findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvcourses).scrollToPosition(1)
    card("Geometry Starter").findViewById<View>(R.id.btnEnroll).performClick()
    var next: Intent? = null
    waitUntil { next = shadowOf(this).nextStartedActivity; next != null }
    return next!!
}

fun HomeActivity.notUserDialogShown() = supportFragmentManager.findFragmentByTag("Not") is NotUserDialog

/** The home shell, the feed, and the course card's actions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HOME_SCREEN)
class HomeTest {

    @get:Rule
    val app = AppUnderTest()

    @Test
    fun studentSeesTheFeedOfTheirClassAndMovesAcrossTabs() {
        val home = signIn("sara@example.com", "password123")
        // the feed of sara's class: another class's course is not in it
        waitUntil {
            home.root().withText("Mathematics").isNotEmpty() && home.root().withText("Algebra Basics").isNotEmpty() &&
                home.root().withText("Chemistry Lab").isEmpty()
        }
        assertEquals(home.getString(R.string.Home), home.findViewById<TextView>(R.id.tvHeaderTitle).text.toString())
        home.tab(R.id.more)
        waitUntil { home.root().withText(home.getString(R.string.saved_list)).isNotEmpty() }
        assertEquals(home.getString(R.string.More), home.findViewById<TextView>(R.id.tvHeaderTitle).text.toString())
    }

    @Test
    fun guestSeesTheFeedAndTheLoginIconOpensSignIn() {
        val home = openHomeAsGuest()
        waitUntil { home.root().withText("Chemistry Lab").isNotEmpty() }
        home.findViewById<View>(R.id.imHeaderStart).performClick()
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun guestIsAskedToSignInToSaveACourseOrSeeNotifications() {
        val home = openHomeAsGuest()
        home.card("Algebra Basics").findViewById<View>(R.id.save_image_view).performClick()
        waitUntil { home.notUserDialogShown() }
        (home.supportFragmentManager.findFragmentByTag("Not") as NotUserDialog).dialog!!.findViewById<View>(R.id.tvDismiss).performClick()
        waitUntil { !home.notUserDialogShown() }
        home.tab(R.id.notifications)
        waitUntil { home.notUserDialogShown() }
        assertEquals(0, home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager_home).currentItem)
    }

    @Test
    fun cardOpensItsCourse() {
        val home = signIn("sara@example.com", "password123")
        home.card("Mechanics 1").performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, next.component?.className)
        assertEquals(13, next.getIntExtra("course_id", 0))
    }

    @Test
    fun addingToTheCartCountsOnTheBadge() {
        val home = signIn("sara@example.com", "password123")
        val badge = home.findViewById<TextView>(R.id.tv_badge_count)
        assertFalse((badge.parent as View).visibility == View.VISIBLE && badge.visibility == View.VISIBLE && badge.text == "1")
        home.card("Mechanics 1").findViewById<View>(R.id.btnAddToCart).performClick()
        waitUntil { badge.text.toString() == "1" && home.findViewById<View>(R.id.tv_badge_count).isShown }
    }

    @Test
    fun enrollingInAFreeCourseOpensIt() {
        val next = signIn("sara@example.com", "password123").enrolInGeometryStarter()
        assertEquals(CourseDetailActivity::class.java.name, next.component?.className)
        assertEquals(12, next.getIntExtra("course_id", 0))
    }

    @Test
    fun homeOpenedOnTabOneShowsMyLearning() {
        keepSignIn("sara@example.com", "password123")
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(org.robolectric.RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("itemNum", 1)).setup().get()
        assertEquals(1, home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager_home).currentItem)
        assertTrue(home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navBar).menu.getItem(1).isChecked)
    }
}
