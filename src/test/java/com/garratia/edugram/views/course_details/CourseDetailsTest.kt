package com.garratia.edugram.views.course_details

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.FacebookSdk
import com.garratia.edugram.R
import com.garratia.edugram.views.authentication.AuthenticationActivity
import com.garratia.edugram.views.course_details.content.sessiondetail.SessionDetailFragment
import com.garratia.edugram.rotate
import com.garratia.edugram.waitUntil
import com.garratia.edugram.views.course_details.assignments.CourseAssignmentsFragment
import com.garratia.edugram.views.course_details.content.assignement.AssignementDetailFragment
import com.garratia.edugram.views.course_details.instructors.InstructorDetailFragment
import com.garratia.edugram.views.course_details.myevalutions.AssignmentTabFragment
import com.garratia.edugram.views.course_details.myevalutions.ListMyEvaluationsFragment
import com.garratia.edugram.views.course_details.myevalutions.MyEvaluationDetailFragment
import com.garratia.edugram.views.custom.BaseBottomSheetListFragment
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.AppUnderTest
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Course details as HomeFragment's course card opens it: locked for a guest, open for a buyer. */
@RunWith(RobolectricTestRunner::class)
class CourseDetailsTest {

    @get:Rule
    val app = AppUnderTest()

    @Test
    fun guestSeesPriceAndLockedSessions() {
        val course = openCourse("omar@example.com")
        assertEquals(View.VISIBLE, course.findViewById<View>(R.id.addCartGroup).visibility)
        assertEquals(course.getString(R.string.add_to_cart), course.findViewById<TextView>(R.id.btnAddToCart).text.toString())
        waitForText(course, "Linear equations, inequalities and functions.")
        val row = waitForText(course, "One-step equations")
        (row.parent as View).performClick()
        waitUntil { true }
        assertNull(fullScreen(course))
    }

    @Test
    fun buyerOpensASessionReadsItAndMarksItCompleted() {
        val course = openCourse("sara@example.com")
        assertEquals(View.VISIBLE, course.findViewById<View>(R.id.joinedGroup).visibility)
        assertEquals(View.GONE, course.findViewById<View>(R.id.addCartGroup).visibility)
        (waitForText(course, "Two-step equations").parent as View).performClick()
        waitUntil { fullScreen(course) is SessionDetailFragment }
        waitForText(course, "Undo addition first, then multiplication.")
        val action = fullScreen(course)!!.requireView().findViewById<TextView>(R.id.tvDetailsAction)
        assertEquals(course.getString(R.string.complete), action.text.toString())
        action.performClick()
        waitUntil { action.text.toString() == course.getString(R.string.completed) }
        assertFalse(action.isEnabled)
    }

    @Test
    fun guestEnrolsInAFreeCourseFromTheFooter() {
        val course = openCourse("omar@example.com", courseId = 12)
        val button = course.findViewById<TextView>(R.id.btnAddToCart)
        assertEquals(course.getString(R.string.enroll), button.text.toString())
        button.performClick()
        waitUntil { course.findViewById<View>(R.id.joinedGroup).visibility == View.VISIBLE }
        assertEquals(View.GONE, course.findViewById<View>(R.id.addCartGroup).visibility)
    }

    @Test
    fun buyerOpensAnAssignmentFromTheHeaderMenu() {
        val course = openCourse("sara@example.com")
        fromHeaderMenu(course, course.getString(R.string.assignments))
        waitUntil { fullScreen(course) is CourseAssignmentsFragment }
        val list = fullScreen(course)!!.requireView()
        waitUntil { findText(list, "Equations worksheet") != null }
        rowOf(findText(list, "Equations worksheet")!!).performClick()
        waitUntil { fullScreen(course) is AssignementDetailFragment }
        waitForText(course, "Solve the ten equations of the worksheet and upload your answers.")
    }

    @Test
    fun studentSeesHerGradedAssignmentsInMyEvaluations() {
        val course = openCourse("laila@example.com")
        fromHeaderMenu(course, course.getString(R.string.evaluations))
        waitUntil { fullScreen(course) is ListMyEvaluationsFragment }
        val list = fullScreen(course)!!.requireView()
        waitUntil { findText(list, "Equations worksheet") != null }
        rowOf(findText(list, "Equations worksheet")!!).performClick()
        fun detail(activity: CourseDetailActivity) = activity.supportFragmentManager.fragments.firstOrNull { it is MyEvaluationDetailFragment && it.isResumed }
        waitUntil { detail(course) != null }
        detail(course)!!.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        waitForText(course, "85.0 - Pass")

        val turned = rotate(course) // both tabs keep the evaluation on the turned screen
        waitUntil { detail(turned) != null }
        waitForText(turned, "85.0 - Pass")
        val assignment = turned.supportFragmentManager.fragments.filterIsInstance<AssignmentTabFragment>().single()
        assertEquals("Equations worksheet", assignment.requireView().findViewById<TextView>(R.id.tvAssignmentTitleEvaluation).text.toString())
    }

    @Test
    fun instructorsTabListsTheCoursesTeachersAndOpensOne() {
        val course = openCourse("omar@example.com")
        course.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        rowOf(waitForText(course, "Mona Adel")).performClick()
        waitUntil { fullScreen(course) is InstructorDetailFragment }
        waitForText(course, "Teaches algebra and calculus to secondary classes.")
    }

    companion object {
        /** Taps the header's end icon and the bottom sheet's row [label]. */
        fun fromHeaderMenu(course: CourseDetailActivity, label: String) {
            course.findViewById<View>(R.id.imHeaderEnd).performClick()
            var sheet: View? = null
            waitUntil {
                sheet = course.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetListFragment>().firstOrNull()?.dialog?.window?.decorView
                sheet?.let { findText(it, label) } != null
            }
            rowOf(findText(sheet!!, label)!!).performClick()
        }

        fun rowOf(v: View): View {
            var row = v
            while (row.parent !is RecyclerView) row = row.parent as View
            return row
        }

        /** Signs in through the login screen, then starts the details screen with the Intent HomeFragment's course card sends. */
        fun openCourse(email: String, courseId: Int = 11, password: String = "password123"): CourseDetailActivity {
            if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
            val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
            auth.findViewById<EditText>(R.id.edEmail).setText(email)
            auth.findViewById<EditText>(R.id.edPassword).setText(password)
            auth.findViewById<View>(R.id.login_btn_green).performClick()
            waitUntil { shadowOf(auth).nextStartedActivity != null }
            val intent = Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity::class.java).putExtra("course_id", courseId)
            val course = Robolectric.buildActivity(CourseDetailActivity::class.java, intent).setup().get()
            waitUntil { course.findViewById<TextView>(R.id.tvHeaderTitle).text.isNotEmpty() }
            return course
        }

        fun fullScreen(course: CourseDetailActivity): Fragment? =
            course.supportFragmentManager.findFragmentById(R.id.fragmentContainerFull)

        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString() + (if (v.isShown) "" else "(hidden)"))
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }

        fun findText(v: View, text: String): TextView? {
            if (v is TextView && v.text.toString().trim() == text && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
            return null
        }

        fun waitForText(course: android.app.Activity, text: String): TextView {
            var found: TextView? = null
            try {
                waitUntil { found = findText(course.window.decorView, text); found != null }
            } catch (e: IllegalStateException) {
                throw AssertionError("no \"$text\" among ${texts(course.window.decorView)}")
            }
            return found!!
        }
    }
}
