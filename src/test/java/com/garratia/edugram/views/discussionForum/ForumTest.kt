package com.garratia.edugram.views.discussionForum

import android.view.View
import android.widget.EditText
import com.garratia.edugram.R
import com.garratia.edugram.TestDevice
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.fullScreen
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.openCourse
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.waitForText
import com.garratia.edugram.views.course_details.content.sessiondetail.SessionDetailFragment
import com.garratia.edugram.waitUntil
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A session's discussion forum: the posts tab, and adding a post from the session's button. */
@RunWith(RobolectricTestRunner::class)
class ForumTest {

    @Before
    fun setUp() {
        EdugramBackend.start()
        TestDevice.arrange()
    }

    @After
    fun tearDown() = EdugramBackend.stop()

    @Test
    fun aBlankPostIsRefusedAndAWrittenOneShowsInTheForum() {
        val course = openCourse("sara@example.com")
        (waitForText(course, "One-step equations").parent as View).performClick()
        waitUntil { fullScreen(course) is SessionDetailFragment }
        val session = fullScreen(course)!!.requireView()
        session.findViewById<TabLayout>(R.id.tlSessionDetails).getTabAt(1)!!.select()
        waitForText(course, course.getString(R.string.no_items))

        session.findViewById<View>(R.id.fabAddEditPost).performClick()
        waitUntil { fullScreen(course) is AddEditPostFragment }
        val editor = fullScreen(course)!!.requireView()
        editor.findViewById<View>(R.id.imHeaderEnd).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(course.getString(R.string.error_post_body), ShadowToast.getTextOfLatestToast())
        assertTrue(fullScreen(course) is AddEditPostFragment)

        editor.findViewById<EditText>(R.id.etContent).setText("How do I check my answer?")
        editor.findViewById<View>(R.id.imHeaderEnd).performClick()
        waitUntil { fullScreen(course) is SessionDetailFragment }
        waitForText(course, "How do I check my answer?")
    }
}
