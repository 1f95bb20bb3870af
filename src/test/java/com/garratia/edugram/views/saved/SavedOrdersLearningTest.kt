package com.garratia.edugram.views.saved

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.AppUnderTest
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.RefreshAndPagingFragment
import com.garratia.edugram.views.course_details.CourseDetailActivity
import com.garratia.edugram.views.home.HOME_SCREEN
import com.garratia.edugram.views.home.card
import com.garratia.edugram.views.home.enrolInGeometryStarter
import com.garratia.edugram.views.home.openFromMore
import com.garratia.edugram.views.home.root
import com.garratia.edugram.views.home.row
import com.garratia.edugram.views.home.settle
import com.garratia.edugram.views.home.signIn
import com.garratia.edugram.views.home.tab
import com.garratia.edugram.views.home.withText
import com.garratia.edugram.backendCall
import com.garratia.edugram.startBackendWithSeed
import com.garratia.edugram.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A student's lists: saved courses, courses in progress, orders; and the notifications tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HOME_SCREEN)
class SavedOrdersLearningTest {

    @get:Rule
    val app = AppUnderTest()

    @Test
    fun savedCourseIsListedAndUnsavingRemovesIt() {
        val home = signIn("sara@example.com", "password123")
        home.card("Mechanics 1").findViewById<View>(R.id.save_image_view).performClick()
        settle()
        val saved = home.openFromMore(home.getString(R.string.saved_list))
        waitUntil { saved.withText("Mechanics 1").isNotEmpty() }
        (saved.withText("Mechanics 1").first().row()).findViewById<View>(R.id.imUnselect).performClick()
        waitUntil { saved.findViewById<RecyclerView>(R.id.rvSaved).adapter?.itemCount == 0 }
        assertEquals(View.VISIBLE, saved.findViewById<View>(R.id.noItems).visibility)
    }

    @Test
    fun courseInProgressOpensOnItsContentTab() {
        val home = signIn("sara@example.com", "password123")
        home.tab(R.id.my_learning)
        val list = home.findViewById<RecyclerView>(R.id.rvLCourses)
        waitUntil { list.withText("Algebra Basics").isNotEmpty() }
        (list.withText("Algebra Basics").first().row()).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(CourseDetailActivity::class.java.name, next.component?.className)
        assertEquals(11, next.getIntExtra("course_id", 0))
        assertEquals(1, next.getIntExtra("POSITION_TAB", 0))
    }

    @Test
    fun freeEnrolmentIsListedInOrders() {
        val home = signIn("sara@example.com", "password123")
        home.enrolInGeometryStarter()
        val orders = home.openFromMore(home.getString(R.string.orders))
        waitUntil { orders.withText("Geometry Starter").isNotEmpty() }
    }

    @Test
    fun signedInStudentOpensNotifications() {
        val home = signIn("sara@example.com", "password123")
        home.tab(R.id.notifications)
        waitUntil { home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager_home).currentItem == 3 }
        assertEquals(home.getString(R.string.Notifications), home.findViewById<android.widget.TextView>(R.id.tvHeaderTitle).text.toString())
        assertTrue(home.root().withText(home.getString(R.string.managed_courses)).isEmpty())
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun anUnsavedCourseStaysGoneWhenTheNextPageLoads() {
        startBackendWithSeed { seed ->
            val products = seed["products"].asJsonArray
            for (n in 1..2) products.add(products[1].asJsonObject.deepCopy().apply {
                addProperty("id", 100 + n); addProperty("course_id", 200 + n); addProperty("title", "Saved $n"); remove("sections")
            })
        }
        for (id in listOf(1, 2, 3, 4, 101, 102)) backendCall("POST", "products/$id/add-to-my-saved-list")
        val home = signIn("sara@example.com", "password123")
        val saved = home.openFromMore(home.getString(R.string.saved_list))
        waitUntil { saved.withText("Saved 2").isNotEmpty() }
        saved.withText("Saved 2").first().row().findViewById<View>(R.id.imUnselect).performClick()
        val list = saved.findViewById<RecyclerView>(R.id.rvSaved)
        waitUntil { saved.withText("Saved 2").isEmpty() }
        waitUntil { list.scrollBy(0, 5000); list.scrollBy(0, -5000); (home.supportFragmentManager.fragments.last() as RefreshAndPagingFragment<*>).pageNumber == 3 }
        settle()
        assertTrue(saved.withText("Saved 2").isEmpty())
    }
}
