package com.garratia.edugram.views.course_details

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garratia.edugram.R
import com.garratia.edugram.TestDevice
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.findText
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.fullScreen
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.openCourse
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.waitForText
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.texts
import com.garratia.edugram.views.course_details.quizzes.QuizDetailFragment
import com.garratia.edugram.views.course_details.quizzes.QuizResultsFragment
import com.garratia.edugram.views.custom.QuizResultDialog
import com.garratia.edugram.waitUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Taking the "Equations quiz" (3 questions, 2 a page, 15 minutes) from the course's content list. */
@RunWith(RobolectricTestRunner::class)
class QuizTest {

    @Before
    fun setUp() {
        EdugramBackend.start()
        TestDevice.arrange()
    }

    @After
    fun tearDown() = EdugramBackend.stop()

    private fun startQuiz(): Pair<CourseDetailActivity, QuizDetailFragment> {
        val course = openCourse("sara@example.com")
        (waitForText(course, "Equations quiz").parent as View).performClick()
        waitUntil { fullScreen(course) is QuizResultsFragment }
        course.findViewById<View>(R.id.btnQuizStart).performClick()
        waitUntil { fullScreen(course) is QuizDetailFragment }
        waitForText(course, "Solve x + 3 = 7")
        return course to fullScreen(course) as QuizDetailFragment
    }

    /** Taps the choice [text] of the question [question] on the page now shown. */
    private fun choose(quiz: QuizDetailFragment, question: String, text: String) {
        var v: View = findText(quiz.requireView(), question) ?: throw AssertionError(texts(quiz.requireView()).toString())
        while ((v.parent as View) !is RecyclerView) v = v.parent as View
        var row: View = findText(v, text) ?: throw AssertionError(texts(v).toString())
        while ((row.parent as View) !is RecyclerView) row = row.parent as View
        row.performClick()
        waitUntil { true }
    }

    private fun findRecycler(v: View): RecyclerView? {
        if (v is RecyclerView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findRecycler(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun result(quiz: QuizDetailFragment): String {
        var text: String? = null
        waitUntil {
            val dialog = quiz.parentFragmentManager.fragments.filterIsInstance<QuizResultDialog>().firstOrNull()
            text = dialog?.dialog?.findViewById<TextView>(R.id.tvResult)?.text?.toString()
            text != null
        }
        return text!!
    }

    @Test
    fun answersAreSavedPageByPageAndTheSubmittedQuizIsGraded() {
        val (_, quiz) = startQuiz()
        choose(quiz, "Solve x + 3 = 7", "4")
        quiz.requireView().findViewById<View>(R.id.tvQuizNext).performClick()
        waitUntil { quiz.requireView().findViewById<ViewPager2>(R.id.viewPagerQuizQuestions).currentItem == 1 }
        choose(quiz, "Solve x - 4 = 1", "5")
        quiz.requireView().findViewById<View>(R.id.tvQuizNext).performClick()
        assertTrue(result(quiz), result(quiz).contains("2/3"))
    }

    @Test
    fun whenTheTimerRunsOutTheQuizIsSubmitted() {
        val (_, quiz) = startQuiz()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        val left = quiz.requireView().findViewById<TextView>(R.id.tvTimer).text.toString()
        assertTrue(left, left.contains("05:00") || left.contains("04:59"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6))
        assertTrue(result(quiz), result(quiz).contains("0/3"))
    }
}
