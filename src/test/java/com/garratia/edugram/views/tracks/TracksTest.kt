package com.garratia.edugram.views.tracks

import android.content.Intent
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.garratia.edugram.AppUnderTest
import com.garratia.edugram.R
import com.garratia.edugram.views.course_details.CourseDetailActivity
import com.garratia.edugram.views.home.HOME_SCREEN
import com.garratia.edugram.views.home.openHomeAsGuest
import com.garratia.edugram.views.home.row
import com.garratia.edugram.views.home.withText
import com.garratia.edugram.views.home.tracks.TracksFragment
import com.garratia.edugram.views.trackDetails.TrackDetailActivity
import com.garratia.edugram.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Tracks on the app's own mocks: nothing in the app opens TracksFragment, so the test shows it on home as the app shows its screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HOME_SCREEN)
class TracksTest {

    @get:Rule
    val app = AppUnderTest()

    @Test
    fun trackOpensWithItsAboutContentAndACourseOfIt() {
        val home = openHomeAsGuest()
        home.show(TracksFragment())
        waitUntil { home.window.decorView.withText("ios Development part2").isNotEmpty() }
        home.window.decorView.withText("ios Development part2").first().row().performClick()
        val opened: Intent = shadowOf(home).nextStartedActivity
        val track = Robolectric.buildActivity(TrackDetailActivity::class.java, opened).setup().get()
        assertEquals("ios Development part2", track.findViewById<TextView>(R.id.tvHeaderTitle).text.toString())
        val root = track.window.decorView
        waitUntil { root.withText("Beginner").isNotEmpty() }
        track.findViewById<ViewPager2>(R.id.courseViewPager).currentItem = 1
        waitUntil { root.withText("Android - Advanced").isNotEmpty() }
        root.withText("Android - Advanced").first().row().performClick()
        val course = shadowOf(track).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, course.component?.className)
        assertEquals(0, course.getIntExtra("course_id", -1)) // the id of Android - Advanced in the app's mocks
    }
}
