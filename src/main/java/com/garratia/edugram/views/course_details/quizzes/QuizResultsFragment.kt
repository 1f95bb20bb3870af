/*
 * Shows a quiz summary screen: attempts used, due date, grade or pass condition, time limit,
 * grading system, a list of past attempts, and a button that opens the quiz. On view creation the
 * quiz is read from the activity-scoped shared model's emitter. A reload bus event fetches it
 * again through the fragment-scoped detail view model, and onSuccess redraws the same views with
 * the fetched quiz. setQuizData must run before setQuizAttemptsResults, because it assigns the
 * quiz field that the attempts list reads.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import com.garratia.edugram.dataLayer.models.CourseQuiz
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.Extensions
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM
import com.garratia.edugram.viewmodels.CourseDetailsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_quiz_results.*
import java.util.Calendar
import kotlin.math.roundToInt

class QuizResultsFragment : BaseHeaderFragment<Any>() {
    private val sharedModel by activityViewModels<CourseDetailsSharedVM>()
    private val detailVM by viewModels<CourseDetailsViewModel>()
    private var quiz: CourseQuiz? = null
    private var mContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_quiz_results, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first, since the attempts list and the header title below both read the quiz it
        // assigns.
        setQuizData()
        setQuizAttemptsResults()
        handleHeader(
            title = quiz?.title ?: ""
        )
        btnQuizStart.setOnClickListener {
            show(QuizDetailFragment(), isFull = true)
        }
    }

    override fun onBusData(it: Pair<Int, Any?>) {
        super.onBusData(it)
        if (it.first.toInt() == AppConstants.BUS_ACTION_LOAD_CONTENT_AGAIN) {
            showLoading()
            // Falls back to -1 for both ids when no quiz has been loaded yet.
            detailVM.showQuiz(quiz?.courseId ?: -1, quiz?.id ?: -1)
            // The result is cast to Any to match the base observer; the request runs on the io
            // scheduler and is delivered on the main thread.
            detailVM.quizObservable.map { it as Any }.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(observer)
        }
    }

    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        // A result that is not a CourseQuiz leaves quiz null, so setQuizData falls back to the
        // shared emitter's value.
        quiz = t as? CourseQuiz
        setQuizData(quiz)
        setQuizAttemptsResults()
    }

    private fun setQuizData(recentQuiz: CourseQuiz? = null) {
        quiz = recentQuiz ?: sharedModel.quizEmitter?.value
        // For example, 2 attempts made out of 3 allowed shows "2/3".
        tvAttempts.text = String.format("%d/%d", quiz?.attempts?.size, quiz?.configs?.attempts)
        tvQuizDueDate.text = quiz?.dueDate?.let { Extensions.formatServerTime(it) }
        // A status of "failed" colours the grade red and any other status green; a percentage of
        // 84.6 with status "passed" reads "85% passed".
        quiz?.finalGrade?.status?.translation?.let {
            context?.let { ctx ->
                tvQuizGrade.setTextColor(
                    ctx.getColor(
                        if (it == "failed") R.color.red_ff000e else R.color.green_37624c
                    )
                )
            }
            tvQuizGrade.text = String.format("%d%% %s", quiz?.finalGrade?.percentage?.roundToInt(), it)
        }
        // With no status, the pass condition is shown instead, with the passing grade truncated to
        // an Int.
        if (quiz?.finalGrade?.status == null) {
            tvQuizGrade.text = getString(
                R.string.quiz_pass_condition, quiz?.configs?.passingGrade?.toInt()
            )
        }
        // A duration of 0 or null shows the no-limit text.
        tvQuizTime.text = quiz?.configs?.duration?.let {
            if (it != 0) getString(R.string.blank_mins, it) else getString(R.string.no_limit)
        } ?: getString(R.string.no_limit)
        if (quiz?.attempts?.isEmpty() == true) btnQuizStart.text = getString(R.string.start)
        else {
            // Otherwise the button keeps its current label unless the last attempt is still
            // ongoing.
            if (quiz?.attempts?.last()?.isOngoing == true) {
                btnQuizStart.text = getString(R.string.continue_quiz)
            }
        }
        // Hide the start section when all attempts are used, the due date has passed or the quiz has not opened yet
        if (quiz?.attempts?.size == quiz?.configs?.attempts &&
            quiz?.attempts?.lastOrNull()?.isOngoing == false ||
            quiz?.dueDate?.let { Extensions.getUTCFormatter().parse(it) }
                ?.before(Calendar.getInstance().time) == true ||
            quiz?.startDate?.let { Extensions.getUTCFormatter().parse(it) }
                ?.after(Calendar.getInstance().time) == true
        ) {
            // Because && binds tighter than ||, a 3/3 quiz whose last attempt is still ongoing
            // stays visible.
            llStart.visibility = View.GONE
        }
        tvQuizGradingSystem.text = quiz?.configs?.gradingSystem?.translation
    }

    private fun setQuizAttemptsResults() {
        // Clicking an attempt opens the detail fragment with the clicked item if it is an Int,
        // otherwise with null.
        val attemptsAdapter = AttemptsAdapter {
            show(
                QuizDetailFragment.newInstance(it as? Int),
                isFull = false
            )
        }
        // Numbers attempts from 1 in list order on the shared attempt objects, so the third
        // attempt gets index 3.
        quiz?.attempts?.forEachIndexed { index, quizAttempt -> quizAttempt.index = index + 1 }
        attemptsAdapter.updateDataSet(quiz?.attempts)
        rvQuizAttempts.adapter = attemptsAdapter
    }
}
