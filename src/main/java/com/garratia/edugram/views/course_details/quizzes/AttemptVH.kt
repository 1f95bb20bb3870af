/*
 * Shows one quiz attempt as a list row: its number, a result line whose text, size and colour
 * depend on whether the attempt is ongoing, not yet evaluated, passed or failed, and a button to
 * view answers. The button reports the attempt back through the holder's listener and is shown
 * only once the attempt has an evaluation.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.QuizAttempt
import kotlin.math.roundToInt

/**
 * A click can only reach the listener for evaluated attempts, because initialize hides the button
 * otherwise.
 */
class AttemptVH(view: View): BaseViewHolder<QuizAttempt>(view) {
    init {
        // the listener receives the zero-based attempt position
        itemView.findViewById<Button>(R.id.btnViewAnswers)
                .setOnClickListener { listenerVH?.invoke(data?.let { it.index?.minus(1) }) }
    }

    override fun initialize(item: QuizAttempt) {
        super.initialize(item)
        item.let {
            itemView.findViewById<TextView>(R.id.tvAttemptNo)
                    .text = context.getString(
                R.string.blank_attempt,it.index)
            itemView.findViewById<TextView>(R.id.tvResult).run {
                // A missing evaluation selects the smaller grey style; with an evaluation, only
                // the status value "passed" gives green, and any other status gives red.
                this.textSize = if(it.evaluation == null) 14f else 18f
                this.setTextColor(this.context.getColor(
                                       if(it.evaluation == null) R.color.grey_938f8c
                                       else if(it.evaluation.status?.value == "passed") R.color.green_37624c
                                        else R.color.red_ff000e))
                // For 7 correct out of 10 questions this gives 0.7 × 100 = 70, shown as "70%"
                // followed by the status translation. A null question total divides by 1 instead.
                this.text =
                    (if(it.isOngoing?: false && it.evaluation == null) this.context?.getString(
                        R.string.in_progress)
                    else if(it.evaluation == null) this.context?.getString(R.string.not_taken)
                    else String.format("%d%% %s",it.evaluation.correctAnswersNumber
                            ?.toFloat()?.div(it.evaluation.totalNumberOfQuestions?: 1)
                            ?.times(100)?.roundToInt(),
                            it.evaluation.status?.translation))
            }
            itemView.findViewById<Button>(R.id.btnViewAnswers).visibility =
                   if(it.evaluation == null) View.GONE else View.VISIBLE
        }
    }
}
