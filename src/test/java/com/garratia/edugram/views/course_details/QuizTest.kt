package com.garratia.edugram.views.course_details

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garratia.edugram.AppUnderTest
import com.garratia.edugram.R
import com.garratia.edugram.backendCall
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.findText
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.fullScreen
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.openCourse
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.rowOf
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.waitForText
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.texts
import com.garratia.edugram.views.course_details.quizzes.CourseQuizzesFragment
import com.garratia.edugram.views.course_details.quizzes.QuizDetailFragment
import com.garratia.edugram.views.course_details.quizzes.QuizResultsFragment
import com.garratia.edugram.views.custom.QuizResultDialog
import com.garratia.edugram.rotate
import com.garratia.edugram.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.junit.Rule

/** The "Equations quiz" (3 questions, 2 a page, 15 minutes): its results and attempts, taking, leaving, resuming and reviewing it. */
@RunWith(RobolectricTestRunner::class)
class QuizTest {

    @get:Rule
    val app = AppUnderTest()

    /** Opens the quiz's results screen from the course's content list. */
    private fun openResults(): CourseDetailActivity {
        val course = openCourse("sara@example.com")
        (waitForText(course, "Equations quiz").parent as View).performClick()
        waitUntil { fullScreen(course) is QuizResultsFragment }
        return course
    }

    private fun startQuiz(): Pair<CourseDetailActivity, QuizDetailFragment> {
        val course = openResults()
        course.findViewById<View>(R.id.btnQuizStart).performClick()
        waitUntil { fullScreen(course) is QuizDetailFragment }
        waitForText(course, "Solve x + 3 = 7")
        return course to fullScreen(course) as QuizDetailFragment
    }

    /** The block of the question [question] on the page now shown. */
    private fun question(quiz: QuizDetailFragment, question: String): View {
        var v: View = findText(quiz.requireView(), question) ?: throw AssertionError(texts(quiz.requireView()).toString())
        while ((v.parent as View) !is RecyclerView) v = v.parent as View
        return v
    }

    /** The row of the choice [text] of the question [question] on the page now shown. */
    private fun choice(quiz: QuizDetailFragment, question: String, text: String): View {
        val v = question(quiz, question)
        var row: View = findText(v, text) ?: throw AssertionError(texts(v).toString())
        while ((row.parent as View) !is RecyclerView) row = row.parent as View
        return row
    }

    /** Taps the choice [text] of the question [question] on the page now shown. */
    private fun choose(quiz: QuizDetailFragment, question: String, text: String) {
        choice(quiz, question, text).performClick()
        waitUntil { true }
    }

    private fun isChosen(quiz: QuizDetailFragment, question: String, text: String) =
        shadowOf(choice(quiz, question, text).findViewById<ImageView>(R.id.imIcon).drawable).createdFromResId == R.drawable.ic_session_done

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
    fun theCoursesQuizListOpensAQuizsResults() {
        val course = openCourse("sara@example.com")
        CourseDetailsTest.fromHeaderMenu(course, course.getString(R.string.quizzes))
        waitUntil { fullScreen(course) is CourseQuizzesFragment }
        rowOf(waitForText(course, "Equations quiz")).performClick()
        waitUntil { fullScreen(course) is QuizResultsFragment }
        assertEquals(course.getString(R.string.start), course.findViewById<TextView>(R.id.btnQuizStart).text.toString())
    }

    @Test
    fun answersAreSavedPageByPageAndTheSubmittedQuizIsGraded() {
        val (course, quiz) = startQuiz()
        choose(quiz, "Solve x + 3 = 7", "4")
        quiz.requireView().findViewById<View>(R.id.tvQuizNext).performClick()
        waitUntil { quiz.requireView().findViewById<ViewPager2>(R.id.viewPagerQuizQuestions).currentItem == 1 }
        choose(quiz, "Solve x - 4 = 1", "5")
        quiz.requireView().findViewById<View>(R.id.tvQuizNext).performClick()
        assertTrue(result(quiz), result(quiz).contains("2/3"))

        val turned = rotate(course) // the grade stays on the turned screen
        assertTrue(result(fullScreen(turned) as QuizDetailFragment).contains("2/3"))
    }

    @Test
    fun aResumedQuizBringsBackTheSavedAnswerAndAClearedAnswerIsGoneFromTheServer() {
        val (_, quiz) = startQuiz()
        choose(quiz, "Solve x + 3 = 7", "4")
        quiz.requireView().findViewById<View>(R.id.tvQuizNext).performClick()
        waitUntil { quiz.requireView().findViewById<ViewPager2>(R.id.viewPagerQuizQuestions).currentItem == 1 }

        val course = openResults()
        val start = course.findViewById<TextView>(R.id.btnQuizStart)
        assertEquals(course.getString(R.string.continue_quiz), start.text.toString())
        start.performClick()
        waitUntil { fullScreen(course) is QuizDetailFragment }
        val resumed = fullScreen(course) as QuizDetailFragment
        waitForText(course, "Solve x + 3 = 7")
        assertTrue(isChosen(resumed, "Solve x + 3 = 7", "4"))

        question(resumed, "Solve x + 3 = 7").findViewById<View>(R.id.btnClearAnswer).performClick()
        waitUntil { !isChosen(resumed, "Solve x + 3 = 7", "4") }
        val attempt = backendCall("GET", "my-learning/courses/11/quizzes/501").getAsJsonObject("data").getAsJsonArray("quiz_attempts")[0]
        assertEquals(0, attempt.asJsonObject.getAsJsonArray("answers").size())
    }

    @Test
    fun leavingAsksFirstAndLeavingSubmitsTheQuiz() {
        val (course, quiz) = startQuiz()
        choose(quiz, "Solve x + 3 = 7", "4") // chosen but not saved
        quiz.requireView().findViewById<View>(R.id.btnBack).performClick()
        val ask = ShadowDialog.getLatestDialog()
        ask.findViewById<View>(R.id.btnReturn).performClick()
        assertFalse(ask.isShowing)
        assertTrue(fullScreen(course) is QuizDetailFragment)

        quiz.requireView().findViewById<View>(R.id.btnBack).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvExit).performClick()
        assertTrue(result(quiz), result(quiz).contains("0/3"))
        quiz.parentFragmentManager.fragments.filterIsInstance<QuizResultDialog>().first().dialog!!
            .findViewById<View>(R.id.btnReturn).performClick()
        waitUntil { fullScreen(course) is QuizResultsFragment }
        waitUntil { course.findViewById<TextView>(R.id.tvAttempts).text.toString() == "1/2" }
    }

    @Test
    fun aPastAttemptIsListedWithItsGradeAndItsAnswersReviewed() {
        backendCall("POST", "courses/11/quizzes/501/start_quiz", """{"start_time":"10:00"}""")
        backendCall("POST", "courses/11/quizzes/501/save_answers",
            """{"user_quiz_questions_answers":[{"quiz_question_id":5011,"quiz_question_choice_id":50112},{"quiz_question_id":5012,"quiz_question_choice_id":50122}]}""")
        backendCall("POST", "my-learning/courses/11/quizzes/501/submit-and-evaluate")
        val course = openResults()
        assertEquals("1/2", course.findViewById<TextView>(R.id.tvAttempts).text.toString())
        assertEquals("25% failed", course.findViewById<TextView>(R.id.tvQuizGrade).text.toString()) // by weight: 1 of 4
        val attempt = rowOf(waitForText(course, course.getString(R.string.blank_attempt, 1)))
        assertEquals("33% failed", attempt.findViewById<TextView>(R.id.tvResult).text.toString()) // 1 of 3 questions

        attempt.findViewById<View>(R.id.btnViewAnswers).performClick()
        waitUntil { fullScreen(course) is QuizDetailFragment }
        val review = fullScreen(course) as QuizDetailFragment
        waitForText(course, "x = 7 - 3 = 4")
        val first = question(review, "Solve x + 3 = 7")
        assertEquals(course.getString(R.string.correct_answer), first.findViewById<TextView>(R.id.tvAnswerState).text.toString())
        (first.parent as RecyclerView).scrollToPosition(1)
        waitForText(course, "x = 10 / 2 = 5")
        assertEquals(course.getString(R.string.incorrect_answer),
            question(review, "Solve 2x = 10").findViewById<TextView>(R.id.tvAnswerState).text.toString())
        assertTrue(isChosen(review, "Solve 2x = 10", "8"))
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
