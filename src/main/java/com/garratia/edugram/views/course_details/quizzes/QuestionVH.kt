/*
 * Renders one quiz question as a list row: optional image, text, points, a collapsible hint and a
 * nested list of choices, plus a coloured correct/incorrect panel in answer mode. A choice tap
 * flows from ChoicesAdapter's callback into data.selectedChoiceId. fillChoices then recomputes
 * every choice's isSelected flag from that id and hands the list back to the same adapter, and the
 * event is passed on through listenerVH. Clicks read data and listenerVH only when they fire, so
 * the owner may set listenerVH after construction.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Question
import com.garratia.edugram.dataLayer.models.QuizAnswer
import com.garratia.edugram.dataLayer.models.QuizQuestionChoice
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.load

/**
 * answerModeEngaged is fixed for the holder's life; when true, every bind hides the clear button
 * and hint and shows the answer panel.
 */
class QuestionVH(private val answerModeEngaged: Boolean = false, view: View) :
    BaseViewHolder<Question>(view) {
    /**
     * Built on first use and kept across rebinds; its callback receives a Pair whose first element
     * names the event kind.
     */
    private val adapter by lazy {
        ChoicesAdapter(answerModeEngaged) { some ->
            val event = some as Pair<*, *>
            when (event.first) {
                AppConstants.CHOICE_SELECTED -> {
                    val choice = event.second as? QuizQuestionChoice
                    choice?.let {
                        // A choice without an id stores -1, the same value the clear button treats
                        // as nothing selected.
                        data?.selectedChoiceId = it.quizQuestionChoiceId ?: -1
                        // Redraws the choices so the marks follow the new id; a payload that is
                        // not a QuizQuestionChoice skips this, but the event below still fires.
                        fillChoices()
                    }

                    listenerVH?.invoke(Pair(AppConstants.CHOICE_SELECTED, Unit))
                }
                AppConstants.CHOICE_IMAGE_CLICKED -> listenerVH?.invoke(Pair(2, event.second as? String))
            }
        }
    }

    init {
        itemView.findViewById<ImageView?>(R.id.imQuestion)?.setOnClickListener {
            listenerVH?.invoke(Pair(AppConstants.QUESTION_IMAGE_CLICKED, data?.imageQuestionUrl))
        }
        if (!answerModeEngaged)
            itemView.findViewById<TextView>(R.id.btnClearAnswer).setOnClickListener {
                // Fires unless a question is bound with nothing selected (-1); with no question
                // bound it still fires, carrying null.
                if (!(data != null && data?.selectedChoiceId == -1)) {
                    listenerVH?.invoke(Pair(AppConstants.CLEAR_ANSWER_CLICKED, data))
                }
            }
        // The open/closed state is read from tvHint's visibility rather than stored, and llHint is
        // animated while the arrow icon flips to match.
        itemView.findViewById<ImageView>(R.id.btnExpandHint).setOnClickListener {
            if (itemView.findViewById<TextView>(R.id.tvHint).visibility == View.VISIBLE) {
                TransitionManager.beginDelayedTransition(
                    itemView.findViewById<LinearLayout>(R.id.llHint),
                    AutoTransition()
                )
                itemView.findViewById<TextView>(R.id.tvHint).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.btnExpandHint)
                    .setImageResource(R.drawable.ic_arrow_down)

            } else {
                TransitionManager.beginDelayedTransition(
                    itemView.findViewById<LinearLayout>(R.id.llHint),
                    AutoTransition()
                )
                itemView.findViewById<TextView>(R.id.tvHint).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.btnExpandHint)
                    .setImageResource(R.drawable.ic_arrow_up)

            }
        }

    }

    override fun initialize(item: Question) {
        super.initialize(item)

        // The image is hidden only when the URL is null, but load is still called with whatever
        // URL the item has.
        itemView.findViewById<ImageView>(R.id.imQuestion).visibility =
            if (item.imageQuestionUrl == null) View.GONE else View.VISIBLE
        itemView.findViewById<ImageView>(R.id.imQuestion).load(item.imageQuestionUrl, R.color.skeleton)
        itemView.findViewById<TextView>(R.id.tvQuestionValue).text = item.textQuestion
        itemView.findViewById<TextView>(R.id.tvQuestionPoints).text =
            context.getString(R.string.blank_points, item.points)
        // The hint shows only outside answer mode and when its text is non-empty; tvHint's
        // expanded state is not reset here, so it carries over when the holder is rebound.
        itemView.findViewById<Group>(R.id.groupHint).visibility = if (item.hint.isNullOrEmpty()
            || answerModeEngaged
        ) View.GONE
        else View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvHint).text = item.hint
        if (answerModeEngaged) {
            itemView.findViewById<TextView>(R.id.btnClearAnswer).visibility = View.GONE
            // A question with no recorded answer is shown as incorrect, with the question's own
            // explanation.
            val questionAnswer =
                item.answer ?: QuizAnswer(isCorrect = false, explanation = item.explanation)
            itemView.findViewById<ConstraintLayout>(R.id.clAnswerMode).visibility = View.VISIBLE
            // Comparing with == true makes a null isCorrect count as incorrect; the three lookups
            // pick background, text colour and icon for the same outcome.
            val correctAccent =
                if (questionAnswer.isCorrect == true) context.getColor(R.color.green_f5fdf6)
                else context.getColor(R.color.red_14cd0606)
            val correctAccent2 =
                if (questionAnswer.isCorrect == true) context.getColor(R.color.green_00a930)
                else context.getColor(R.color.red_f22525)
            val correctIcon =
                if (questionAnswer.isCorrect == true) ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_correct
                )
                else ContextCompat.getDrawable(context, R.drawable.ic_incorrect)
            itemView.findViewById<ConstraintLayout>(R.id.clAnswerMode)
                .setBackgroundColor(correctAccent)
            itemView.findViewById<ImageView>(R.id.iconAnswer).setImageDrawable(correctIcon)
            itemView.findViewById<TextView>(R.id.tvAnswerState)
                .setTextColor(correctAccent2)

            itemView.findViewById<TextView>(R.id.tvAnswerState).text =
                context.getString(if (questionAnswer.isCorrect == true) R.string.correct_answer else R.string.incorrect_answer)
            itemView.findViewById<TextView>(R.id.tvAnswerExplanation).text =
                questionAnswer.explanation
        }
        itemView.findViewById<RecyclerView>(R.id.rvChoices).adapter = adapter
        fillChoices()
    }


    /**
     * Mutates the choice objects held by the bound Question, so the marks live in the data, then
     * passes the whole list (null if none) to the adapter.
     */
    fun fillChoices() {

        data?.quizQuestionChoices?.forEach {
            it.isSelected = data?.selectedChoiceId == it.quizQuestionChoiceId
        }
        adapter.updateDataSet(
            data?.quizQuestionChoices
        )
    }
}
