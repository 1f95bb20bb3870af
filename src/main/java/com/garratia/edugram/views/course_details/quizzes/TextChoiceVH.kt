/*
 * Shows one quiz choice's text with a done or incomplete icon chosen by its selection state.
 * Unless answer mode is on, a tap on the row sends the tag CHOICE_SELECTED and the bound item
 * through the holder's listener.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.QuizQuestionChoice
import com.garratia.edugram.util.AppConstants

class TextChoiceVH(
    answerModeEngaged: Boolean = false,
    view: View
) : BaseViewHolder<QuizQuestionChoice>(view) {


    override fun initialize(item: QuizQuestionChoice) {
        super.initialize(item)
        itemView.findViewById<TextView>(R.id.tvTitle).setText(item.textChoice)
        // isSelected is nullable, so null and false both get the incomplete icon; only an explicit
        // true shows the done icon.
        if (item.isSelected == true){
            itemView.findViewById<ImageView>(R.id.imIcon).setImageResource(R.drawable.ic_session_done)
        }
        else{
            itemView.findViewById<ImageView>(R.id.imIcon).setImageResource(R.drawable.ic_session_incomplete)
        }

    }

    init {
        // The flag is read once, while the holder is being built, and it is not stored, so a
        // holder's clickability is fixed when it is created.
        if (!answerModeEngaged)
            itemView.setOnClickListener {
                // data is read when the tap happens, not when the listener is attached, so the
                // item sent is whatever is bound at that moment.
                listenerVH?.invoke(Pair(AppConstants.CHOICE_SELECTED, data))
            }
    }
}
