package com.garratia.edugram.views.settings

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.garratia.edugram.AppUnderTest
import com.garratia.edugram.R
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.views.authentication.LoginTest.Companion.clickRow
import com.garratia.edugram.views.home.HomeActivity
import com.garratia.edugram.views.home.openFromMore
import com.garratia.edugram.views.home.openHomeAsGuest
import com.garratia.edugram.views.home.withText
import com.garratia.edugram.views.start.MainActivity
import com.garratia.edugram.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings: the language chosen is stored, the app restarts, and the next screens take its direction and texts; about and terms. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    @get:Rule
    val app = AppUnderTest()

    /** Settings → Change language → [language], as the screen names it; returns the intent that restarts the app. */
    private fun chooseLanguage(home: HomeActivity, language: Int): Intent {
        home.findViewById<BottomNavigationView>(R.id.navBar).selectedItemId = R.id.more
        clickRow(home.findViewById(R.id.rvMore), home.getString(R.string.settings))
        waitUntil { home.findViewById<View>(R.id.rvSetting) != null }
        clickRow(home.findViewById(R.id.rvSetting), home.getString(R.string.change_language))
        waitUntil { home.findViewById<View>(R.id.rvLanguages) != null }
        clickRow(home.findViewById(R.id.rvLanguages), home.getString(language))
        var next: Intent? = null
        waitUntil { next = shadowOf(home).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        return next!!
    }

    private fun HomeActivity.title() = findViewById<TextView>(R.id.tvHeaderTitle).text.toString()

    @Test
    fun arabicIsStoredAndTheRestartedAppIsRightToLeftInArabicUntilEnglishIsChosen() {
        val restart = chooseLanguage(openHomeAsGuest(), R.string.arabic)
        assertEquals("ar", SharedPreferencesManager.language)
        val main = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.resources.configuration.layoutDirection)
        val home = openHomeAsGuest()
        assertEquals("الرئيسية", home.title())

        chooseLanguage(home, R.string.english)
        assertEquals("Home", openHomeAsGuest().title())
    }

    @Test
    fun aboutShowsItsTextAndTermsLoadTheirPage() {
        val home = openHomeAsGuest()
        val settings = home.openFromMore(home.getString(R.string.settings))
        fun open(title: String): View {
            clickRow(settings.findViewById(R.id.rvSetting), title)
            waitUntil { (home.supportFragmentManager.fragments.last() as? AboutFragment)?.view?.withText(title)?.isNotEmpty() == true }
            return home.supportFragmentManager.fragments.last().requireView()
        }
        val about = open(home.getString(R.string.about))
        fun text(id: Int) = about.findViewById<TextView>(id).text.toString()
        assertEquals(home.getString(R.string.about_app, home.getString(R.string.app_name)), text(R.id.about_p))
        assertEquals(home.getString(R.string.aboutBody), text(R.id.textBody))

        home.onBackPressedDispatcher.onBackPressed()
        val terms = open(home.getString(R.string.termsAndConditions)).findViewById<WebView>(R.id.webview)
        assertTrue(terms.isShown)
        assertEquals("https://vendor.example/privacy-policy", shadowOf(terms).lastLoadedUrl)
    }
}
