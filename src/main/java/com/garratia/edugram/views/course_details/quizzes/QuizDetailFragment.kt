/*
 * Runs a paged quiz screen. It loads the quiz through the detail view model and, when no attempt
 * is ongoing, starts one on the server. It then shows the questions in a ViewPager2, split into
 * pages of questionsPerPage. In taking mode, Next saves the current page's choices before
 * advancing, Skip clears them, and the last page submits the quiz and shows the score. In answer
 * mode (set by newInstance), nothing is saved or timed: the chosen past attempt's selections are
 * restored and Next only moves through the pages or leaves. quiz, currentPageIndex and the
 * adapter's page list are the shared state, and initQuiz must run only after quiz is set, because
 * pagesCount and the timer are lazy and fix their values on first read.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.BaseFragment
import com.garratia.edugram.dataLayer.models.CourseQuiz
import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.Question
import com.garratia.edugram.dataLayer.models.SubmitAnswerRequest
import com.garratia.edugram.dataLayer.models.SubmitResponse
import com.garratia.edugram.dataLayer.models.UserQuizQuestionsAnswer
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM
import com.garratia.edugram.viewmodels.CourseDetailsViewModel
import com.garratia.edugram.views.course_details.about.ImageFullScreenFragment
import com.garratia.edugram.views.custom.QuizResultDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

class QuizDetailFragment : BaseFragment<Any>() {
    private val detailVM: CourseDetailsViewModel by viewModels()
    private val sharedModel: CourseDetailsSharedVM by activityViewModels()

    private var quiz: CourseQuiz? = null
    private var currentPageIndex = 0
    /**
     * Computed once, on first read. For example, 7 questions at 3 per page gives ceil(7/3) = 3. If
     * it is read while quiz is still null it stays 0.
     */
    private val pagesCount by lazy {
        ceil((quiz?.questions?.size?.toDouble()
            ?: 0.0) / (quiz?.configs?.questionsPerPage?.toDouble() ?: 1.0)).toInt()
    }

    /**
     * The duration is remainingMinutes converted to milliseconds (5 minutes gives 300000), or one
     * minute when that field is null. Because the value is lazy, it uses whatever remainingMinutes
     * holds when the timer is first touched; for a fresh attempt, onSuccess sets that field to the
     * configured duration before initQuiz runs.
     */
    private val countDownTimer by lazy {
        QuizDetailFragmentCountDownTimerClosure2x1(
            this,
            (quiz?.remainingMinutes
                ?.let { it * 60000L }) ?: 60000L
        )
    }

    private val adapter by lazy { PagesAdapter(answerModeEngaged, QuizDetailFragmentAdapterClosure2x1(this)) }

    /**
     * True only when the argument exists and is true, so a fragment created without newInstance's
     * bundle runs in taking mode.
     */
    private val answerModeEngaged: Boolean by lazy { arguments?.getBoolean(ANSWER_MODE) == true }

    private val attemptIndex by lazy { arguments?.getInt(ATTEMPT_INDEX) ?: 0 }

    private val serverDateFormatter: SimpleDateFormat by lazy(QuizDetailFragmentServerDateFormatterClosure2)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_quiz_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        detailVM.showQuiz(sharedModel.quizEmitter?.value?.courseId ?: -1, sharedModel.quizEmitter?.value?.id ?: -1)
        // The result is cast back to CourseQuiz, so any other result type reaches initQuizView as
        // null.
        detailVM.quizObservable.map { it as Any }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getGenericObserver({ initQuizView(it as? CourseQuiz) }))
    }

    private fun initQuizView(quiz: CourseQuiz?) {
        this.quiz = quiz
        // Republishes the loaded quiz to the activity-scoped model so other screens see the fresh
        // copy.
        quiz?.let { sharedModel.quizEmitter?.onNext(it) }
        if (!answerModeEngaged) {
            // A quiz that is not ongoing first starts a server attempt stamped with the local
            // HH:mm time. That response comes back to onSuccess as a GenericResponse, which then
            // calls initQuiz. A null quiz matches neither branch, so nothing is shown.
            if (quiz?.isOngoing == false) {
                val time = SimpleDateFormat(
                    "HH:mm", Locale.US
                ).format(Calendar.getInstance().time)
                detailVM.startQuiz(quiz.courseId ?: -1, quiz.id ?: -1, time)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver())
            } else if (quiz?.isOngoing == true) initQuiz()
        } else {
            initQuiz()
        }
    }

    private fun initQuiz() {
        // Swiping is disabled so that pages change only through the buttons, which save or skip
        // answers first.
        requireView().findViewById<ViewPager2>(R.id.viewPagerQuizQuestions).isUserInputEnabled = false
        requireView().findViewById<ViewPager2>(R.id.viewPagerQuizQuestions).adapter = adapter
        initProgress()
        initQuestions()
        // The timer runs only in taking mode and only when the configured duration is nonzero;
        // onDestroyView cancels it under the same condition.
        if ((quiz?.configs?.duration ?: 0) != 0 && !answerModeEngaged) countDownTimer.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if ((quiz?.configs?.duration ?: 0) != 0 && !answerModeEngaged) {
            countDownTimer.cancel()
        }
    }

    private fun initProgress() {
        val quiz = this.quiz ?: return
        requireView().findViewById<TextView>(R.id.tvQuizTotalPagesCount).text = getString(R.string.pages_num, pagesCount)
        setCurrentQuestionNumber()
        requireView().findViewById<LinearProgressIndicator>(R.id.progressIndicatorQuiz).max = pagesCount
        requireView().findViewById<LinearProgressIndicator>(R.id.progressIndicatorQuiz)
            .progress = 1
        // With a single page, updateProgress is never called, so this block sets the last-page
        // state itself: it hides Skip and relabels Next as submit or exit.
        if (pagesCount == 1) {
            requireView().findViewById<TextView>(R.id.tvQuizSkip).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tvQuizNext).text =
                getString(if (answerModeEngaged) R.string.exit_quiz else R.string.submit)
        }
    }

    private fun setCurrentQuestionNumber() {
        requireView().findViewById<TextView>(R.id.tvQuizAnsweredPagesCount).text =
            getString(R.string.question_num, currentPageIndex + 1)
    }

    private fun openExitDialog() {
        val alertDialog = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_quiz_exit, null)
        alertDialog.setView(view)
        val dialog = alertDialog.create()
        // Choosing exit submits the answers saved so far rather than discarding the attempt.
        // Touches outside the dialog do not close it.
        view?.findViewById<TextView>(R.id.tvExit)?.setOnClickListener {
            dialog.dismiss()
            submitQuiz()
        }
        view?.findViewById<Button>(R.id.btnReturn)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    override fun setClickListners() {
        super.setClickListners()
        requireView().findViewById<TextView>(R.id.btnBack).setOnClickListener {
            if (!answerModeEngaged) {
                openExitDialog()
            } else {
                popBack()
            }
        }
        // In taking mode the page's answers are sent before moving on; answer mode only navigates.
        requireView().findViewById<TextView>(R.id.tvQuizNext).setOnClickListener {
            if (!answerModeEngaged) {
                savePageAnswers()
            } else {
                onSavePageSuccess()
            }
        }
        requireView().findViewById<TextView>(R.id.tvQuizPrevious).setOnClickListener {
            // Going back sends nothing to the server and only moves the pager.
            if (currentPageIndex > 0) {
                currentPageIndex--
                updateProgress()
            }
        }
        requireView().findViewById<TextView>(R.id.tvQuizSkip).setOnClickListener {
            skipPage()
        }
    }

    private fun skipPage() {
        val dataSet = adapter.getDataSet()
        // Every question on the current page is marked unanswered (-1) locally only. The screen
        // then advances, or submits if this was the last page.
        dataSet[currentPageIndex].forEach { it.selectedChoiceId = -1 }
        adapter.updateDataSet(dataSet)

        if (currentPageIndex < pagesCount - 1) {
            currentPageIndex++
            updateProgress()
        } else submitQuiz()
    }

    private fun savePageAnswers() {
        if (adapter.getDataSet().isNotEmpty()) {
            // Only questions with a chosen choice are sent, since -1 means unanswered. A page with
            // no choices is handled like Skip, and an empty data set does nothing.
            val realQuestions = adapter.getDataSet()[currentPageIndex].filter { it.selectedChoiceId != -1 }
            if (realQuestions.isNotEmpty()) {
                showGlobalLoading()
                val answers = realQuestions.map {
                    UserQuizQuestionsAnswer(
                        quizQuestionChoiceId = it.selectedChoiceId,
                        quizQuestionId = it.id
                    )
                }
                val submitAnswerRequest = SubmitAnswerRequest(answers)
                detailVM.savePageAnswers(sharedModel.courseID ?: -1, quiz?.id ?: -1, submitAnswerRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getGenericObserver({ onSavePageSuccess() }))
            } else {
                this.skipPage()
            }
        }
    }

    private fun onSavePageSuccess() {
        hideGlobalLoading()
        // With pagesCount 3, pages 0 and 1 advance. On page 2, taking mode submits and answer mode
        // pops this fragment off the activity's back stack.
        if (currentPageIndex < pagesCount - 1) {
            currentPageIndex++
            updateProgress()
        } else if (currentPageIndex == pagesCount - 1) {
            if (!answerModeEngaged) submitQuiz() else (activity as? BaseActivity)?.supportFragmentManager?.popBackStack()
        }
    }

    private fun updateProgress() {
        requireView().findViewById<ViewPager2>(R.id.viewPagerQuizQuestions).setCurrentItem(currentPageIndex, true)
        setCurrentQuestionNumber()
        // Progress is 1-based against a maximum of pagesCount, so the bar is full on the last
        // page.
        requireView().findViewById<LinearProgressIndicator>(R.id.progressIndicatorQuiz).progress = currentPageIndex + 1
        requireView().findViewById<TextView>(R.id.tvQuizPrevious).visibility =
            if (currentPageIndex == 0) View.INVISIBLE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvQuizSkip).visibility =
            if (currentPageIndex == pagesCount - 1) View.INVISIBLE else View.VISIBLE
        if (currentPageIndex < pagesCount - 1) {
            requireView().findViewById<TextView>(R.id.tvQuizNext).text = getString(R.string.next)
        } else if (currentPageIndex == pagesCount - 1) {
            requireView().findViewById<TextView>(R.id.tvQuizNext).text =
                getString(if (answerModeEngaged) R.string.exit_quiz else R.string.submit)
        }
    }

    /**
     * The pair's first value is an action code. Its second value is an image URL string or the
     * Question to clear. Any other code is ignored.
     */
    internal fun handleQuestionClick(it: Pair<*, *>) {
        when (it.first as Int) {
            AppConstants.QUESTION_IMAGE_CLICKED -> openFullScreenPreview(it.second as? String)
            AppConstants.CLEAR_ANSWER_CLICKED -> {
                val q = (it.second as? Question)
                detailVM.clearAnswer(
                    quiz?.courseId ?: -1,
                    quiz?.id ?: -1,
                    UserQuizQuestionsAnswer(
                        quizQuestionId = q?.id
                    )
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getGenericObserver({
                        // The local selection is cleared only after the server accepts the clear,
                        // and the question is looked up within the current page.
                        adapter.clearQuestionAnswer(currentPageIndex, q?.id!!)
                    }))
            }
        }
    }

    private fun openFullScreenPreview(it: String?) {
        if (it != null) show(ImageFullScreenFragment.newInstance(it))
    }

    /**
     * The result reaches onSuccess as a SubmitResponse.
     */
    internal fun submitQuiz() {
        showGlobalLoading()
        detailVM.submitQuiz(sharedModel.courseID ?: -1, quiz?.id ?: -1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getObserver())
    }

    /**
     * Any retry from the base class resends the quiz submission.
     */
    override fun doOnRetry() {
        super.doOnRetry()
        submitQuiz()
    }

    private fun initQuestions() {
        val quiz = this.quiz ?: return
        // An ongoing last attempt restores its answers into the questions; the answer's id is used
        // as the selected choice id. Answer mode instead restores the attempt at attemptIndex. Any
        // other case starts with every question unanswered.
        if (!quiz.attempts.isNullOrEmpty() && quiz.attempts?.last()?.isOngoing == true) {
            quiz.attempts?.last()?.answers?.forEach { answer ->
                val question = quiz.questions?.find { it.id == answer.questionId }
                question?.selectedChoiceId = answer.id ?: -1
            }
        } else if (answerModeEngaged) {
            quiz.attempts?.get(attemptIndex)?.answers?.forEach { answer ->
                val question = quiz.questions?.find { it.id == answer.questionId }
                question?.selectedChoiceId = answer.id ?: -1
            }
        } else quiz.questions?.forEach { it.selectedChoiceId = -1 }
        if (!answerModeEngaged) {
            // Resumes on the page holding the last answered question. For example, index 7 with 3
            // per page gives floor(7/3) = 2, the third page. With no answers, the index falls back
            // to 0, which is page 0.
            val index = quiz.questions?.indexOfLast {
                it.selectedChoiceId != -1
            }?.let { if (it == -1) 0 else it }
            currentPageIndex =
                floor(index?.div((quiz.configs?.questionsPerPage?.toFloat() ?: 1f)) ?: 0f).roundToInt()
            if (currentPageIndex != 0) updateProgress()
        } else quiz.attempts?.get(attemptIndex)?.answers?.forEach { answer ->
            quiz.questions?.find { answer.questionId == it.id }?.answer = answer
        }
        // chunked splits the questions into pages of questionsPerPage, matching pagesCount; the
        // last page may be shorter.
        quiz.questions?.let { adapter.updateDataSet(it.chunked(quiz.configs?.questionsPerPage ?: 1)) }
        // Repeated here because the pager has pages only after the data set is loaded, so the
        // earlier jump in updateProgress may have had nothing to move to.
        if (currentPageIndex != 0) requireView().findViewById<ViewPager2>(R.id.viewPagerQuizQuestions).setCurrentItem(
            currentPageIndex
        )
    }

    override fun onBusData(it: Pair<Int, *>) {
        super.onBusData(it)
        // The system back action is handled the same way as the on-screen back button.
        if (it.first == AppConstants.BUS_ACTION_CLICKED_BACK) {
            if (!answerModeEngaged) {
                openExitDialog()
            } else {
                popBack()
            }
        }
    }

    override fun onSuccess(t: Any) {
        // A GenericResponse comes from startQuiz. The handler records the start time and sets the
        // full duration as the remaining time before initQuiz, so the lazy timer picks up that
        // value.
        if (t is GenericResponse<*>) {
            hideLoading()
            hideGlobalLoading()
            quiz?.startTime = serverDateFormatter.format(Calendar.getInstance().time)
            quiz?.remainingMinutes = quiz?.configs?.duration
            quiz?.let { sharedModel.quizEmitter?.onNext(it) }
            initQuiz()
        } else if (t is SubmitResponse) {
            // Shows the score as correct over total, for example "4/5", then asks the bus to
            // reload the course content.
            QuizResultDialog("${t.submitState?.correctAnswersNumber}/${t.submitState?.totalNumberOfQuestions}").show(
                parentFragmentManager, ""
            )
            addToBus(Pair(AppConstants.BUS_ACTION_LOAD_CONTENT_AGAIN, Unit))
        }
    }

    companion object {
        const val ATTEMPT_INDEX = "INDEX"
        const val ANSWER_MODE = "ANSWER"
        /**
         * Always opens in answer mode; a null index means the first attempt.
         */
        fun newInstance(index: Int?) =
            QuizDetailFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ANSWER_MODE, true)
                    putInt(ATTEMPT_INDEX, index ?: 0)
                }
            }
    }
}
