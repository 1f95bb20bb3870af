/*
 * Counts down the quiz's remaining time in one-second ticks, writing it into tvTimer on each tick
 * and calling the fragment's submitQuiz when the time runs out.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.os.CountDownTimer
import android.widget.TextView
import com.garratia.edugram.R
import java.util.concurrent.TimeUnit

class QuizDetailFragmentCountDownTimerClosure2x1 (
    private val fragment: QuizDetailFragment,
    private val remainingTimeInMillis: Long,
) : CountDownTimer(remainingTimeInMillis, 1000L) {

    override fun onFinish() {
        fragment.submitQuiz()
    }

    override fun onTick(millisUntilFinished: Long) {
        // The milliseconds are split into hours, then minutes and seconds of the rest: 3,725,000
        // ms gives 1 h, 2 min, 5 s, shown as 01:02:05, while under an hour only mm:ss is shown.
        val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(
            millisUntilFinished - TimeUnit.HOURS.toMillis(hours)
        )
        val seconds = TimeUnit.MILLISECONDS.toSeconds(
            millisUntilFinished - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(
                minutes
            )
        )
        // The !! throws if the fragment has no view when a tick arrives.
        fragment.view?.findViewById<TextView>(R.id.tvTimer)!!.text = fragment.getString(
            R.string.remaining_time, if (hours != 0L) {
                String.format(
                    "%02d:%02d:%02d", hours,
                    minutes, seconds
                )
            } else String.format(
                "%02d:%02d",
                minutes, seconds
            )
        )
    }
}
