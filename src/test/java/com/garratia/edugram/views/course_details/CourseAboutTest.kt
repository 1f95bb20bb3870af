package com.garratia.edugram.views.course_details

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.AppUnderTest
import com.garratia.edugram.R
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.views.cart.CartFragment
import com.garratia.edugram.views.course_details.about.CourseAboutFragment
import com.garratia.edugram.views.custom.FullScreenVideoFragment
import com.google.android.exoplayer2.ui.PlayerView
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.fullScreen
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.openCourse
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.rowOf
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.waitForText
import com.google.android.material.tabs.TabLayout
import com.garratia.edugram.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Course details beyond the basics: the cart from the footer and header, the About tab's intro video, the reviews, quiz rows in the content list. */
@RunWith(RobolectricTestRunner::class)
class CourseAboutTest {

    @get:Rule
    val app = AppUnderTest()

    @Test
    fun studentAddsAPaidCourseToTheCartAndOpensTheCartFromTheHeader() {
        val course = openCourse("sara@example.com", courseId = 13)
        val button = course.findViewById<TextView>(R.id.btnAddToCart)
        button.performClick()
        waitUntil { button.text.toString() == course.getString(R.string.added_to_cart) }
        assertFalse(button.isEnabled)
        course.findViewById<View>(R.id.imHeaderEnd).performClick()
        waitUntil { fullScreen(course) is CartFragment }
        val rows = fullScreen(course)!!.requireView().findViewById<RecyclerView>(R.id.rvCart)
        waitUntil { rows.adapter?.itemCount == 1 }
        assertEquals("Mechanics 1", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun aboutTabGivesTheIntroVideoToTheExoPlayerWithTheWatermarkAndItsControlsAct() {
        val course = openCourse("sara@example.com", courseId = 13)
        val about = course.supportFragmentManager.fragments.filterIsInstance<CourseAboutFragment>().first().requireView()
        val player = about.findViewById<PlayerView>(R.id.pvCourseIntro)
        waitUntil { player.player != null }
        assertEquals(System.getProperty(EdugramBackend.URL_PROPERTY) + "files/mechanics-intro.mp4",
            player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        val mark = about.findViewById<TextView>(R.id.tvWaterMark)
        assertTrue(mark.isShown)
        assertEquals("sara@example.com", mark.text.toString())

        player.findViewById<View>(R.id.exo_play).performClick()
        assertTrue(player.player!!.playWhenReady)
        player.findViewById<View>(R.id.exo_pause).performClick()
        assertFalse(player.player!!.playWhenReady)

        player.findViewById<View>(R.id.image_view_full_screen).performClick()
        waitUntil { fullScreen(course) is FullScreenVideoFragment }
        val full = fullScreen(course)!!.requireView().findViewById<PlayerView>(R.id.pvFullscreen)
        assertEquals(System.getProperty(EdugramBackend.URL_PROPERTY) + "files/mechanics-intro.mp4",
            full.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        full.findViewById<View>(R.id.image_view_full_screen).performClick()
        waitUntil { fullScreen(course) == null }
        assertEquals(View.VISIBLE, player.visibility)
    }

    @Test
    fun reviewsTabShowsTheCoursesReviews() {
        val course = openCourse("omar@example.com")
        course.findViewById<TabLayout>(R.id.tabs).getTabAt(3)!!.select()
        val row = rowOf(waitForText(course, "Laila Samir"))
        assertEquals("Clear and well paced.", row.findViewById<TextView>(R.id.tvRevieweContent).text.toString())
    }

    @Test
    fun buyersContentListShowsTimeOnSessionsAndNoneOnQuizRows() {
        val course = openCourse("sara@example.com")
        val quiz = rowOf(waitForText(course, "Equations quiz"))
        assertFalse(quiz.findViewById<View>(R.id.sessionMoreInfo).isShown)
        val session = rowOf(waitForText(course, "One-step equations"))
        assertEquals(course.getString(R.string.sessionMoreData, course.getString(R.string.reading), "20 minutes"),
            session.findViewById<TextView>(R.id.sessionMoreInfo).text.toString())
    }

    @Test
    fun aboutTabGivesAVimeoIntroToTheWebViewWithTheUsersToken() {
        val course = openCourse("sara@example.com", courseId = 14)
        val about = course.supportFragmentManager.fragments.filterIsInstance<CourseAboutFragment>().first().requireView()
        val web = about.findViewById<android.webkit.WebView>(R.id.wvSessionVimeo)
        waitUntil { web.isShown }
        assertEquals(View.GONE, about.findViewById<View>(R.id.pvCourseIntro).visibility)
        assertEquals(System.getProperty(EdugramBackend.URL_PROPERTY) + "76979871", shadowOf(web).lastLoadedUrl)
        assertEquals("android", shadowOf(web).lastAdditionalHttpHeaders["platform"])
        assertEquals(com.garratia.edugram.util.SharedPreferencesManager.accessToken, shadowOf(web).lastAdditionalHttpHeaders["Authorization"])
    }
}
