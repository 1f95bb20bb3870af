/*
 * Creates a QuestionVH for each row from item_quiz_question, passing on the adapter's answer-mode
 * flag.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Question

class QuestionsAdapter(
    private val answerModeEngaged: Boolean = false,
    val listener: ((some: Any?) -> Unit)? = null
) :
    BaseAdapter<Question>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Question> =
        QuestionVH(
            answerModeEngaged,
            LayoutInflater.from(
                parent.context
            ).inflate(
                R.layout.item_quiz_question,
                parent,
                false
            ),
        ).apply {
            // Every holder gets the same listener, so choice, image and clear-answer events from
            // all rows arrive at one callback as Pairs.
            listenerVH = listener
        }
}
