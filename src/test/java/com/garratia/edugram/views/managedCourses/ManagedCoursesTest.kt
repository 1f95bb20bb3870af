package com.garratia.edugram.views.managedCourses

import android.view.View
import com.garratia.edugram.AppUnderTest
import com.garratia.edugram.R
import com.garratia.edugram.views.home.HOME_SCREEN
import com.garratia.edugram.views.home.openFromMore
import com.garratia.edugram.views.home.signIn
import com.garratia.edugram.views.home.withText
import com.garratia.edugram.views.home.row
import com.garratia.edugram.startBackendWithSeed
import com.garratia.edugram.waitUntil
import com.google.android.material.tabs.TabLayout
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An instructor's managed courses: the list, a course's options, and its students' pending and graded work. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HOME_SCREEN)
class ManagedCoursesTest {

    @get:Rule
    val app = AppUnderTest()

    @Test
    fun instructorEvaluatesStudentsOfAManagedCourse() {
        val home = signIn("mona.adel@example.com", "teacher123")
        val managed = home.openFromMore(home.getString(R.string.managed_courses))
        waitUntil(30000) { managed.withText("Algebra Basics").isNotEmpty() }
        val before = home.supportFragmentManager.fragments.size
        (managed.withText("Algebra Basics").first().row()).performClick()
        waitUntil { home.supportFragmentManager.fragments.size > before }
        val options = home.supportFragmentManager.fragments.last().requireView()
        waitUntil { options.withText(home.getString(R.string.evaluate_students)).isNotEmpty() }
        (options.withText(home.getString(R.string.evaluate_students)).first().row()).performClick()
        waitUntil { home.window.decorView.withText("Sara Ali").isNotEmpty() }
        home.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        val passed = home.getString(R.string.assState, 85.0, home.getString(R.string.pass))
        waitUntil { home.window.decorView.withText(passed).isNotEmpty() }
    }

    @Test
    fun aGradeBelowFiftyShowsAsFailed() {
        startBackendWithSeed { it["deliveries"].asJsonArray[0].asJsonObject.apply { addProperty("grade", 40); addProperty("grader_id", 1) } }
        val home = signIn("mona.adel@example.com", "teacher123")
        val managed = home.openFromMore(home.getString(R.string.managed_courses))
        waitUntil(30000) { managed.withText("Algebra Basics").isNotEmpty() }
        managed.withText("Algebra Basics").first().row().performClick()
        waitUntil { home.window.decorView.withText(home.getString(R.string.evaluate_students)).isNotEmpty() }
        home.window.decorView.withText(home.getString(R.string.evaluate_students)).first().row().performClick()
        waitUntil { home.findViewById<TabLayout>(R.id.tabs)?.getTabAt(1) != null }
        home.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        waitUntil { home.window.decorView.withText(home.getString(R.string.assState, 40.0, home.getString(R.string.fail))).isNotEmpty() }
    }
}
