/*
 * Shows a question's choices with one of three row layouts, chosen from each choice's own type.
 * The answer-mode flag and the click listener are handed to every holder it creates.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.QuizQuestionChoice
import com.garratia.edugram.util.AppConstants

class ChoicesAdapter(private val answerModeEngaged: Boolean = false,
                     private val listener: ((Any?) -> Unit)? = null):
    BaseAdapter<QuizQuestionChoice>() {



    /**
     * The viewType given here is the value that getItemViewType returned for that position, so
     * each choice gets the holder and layout that match its type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<QuizQuestionChoice> {
        return when(viewType) {
            AppConstants.CHOICE_IMAGE -> ImageChoiceVH(answerModeEngaged, LayoutInflater.from(parent.context)
                .inflate(R.layout.item_choice_image, parent, false))
            AppConstants.CHOICE_MIX -> MixChoiceVH(answerModeEngaged, LayoutInflater.from(parent.context)
            .inflate(R.layout.item_choice_mix, parent, false))
            else -> TextChoiceVH(answerModeEngaged, LayoutInflater.from(parent.context)
                .inflate(R.layout.item_choice_text, parent, false))
        }.also { it.listenerVH = listener }
    }

    /**
     * Reads the type straight from the choice at this position in the adapter's data.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].getType()
    }


}
