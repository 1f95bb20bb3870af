/*
 * Shows one image-only quiz choice with a status icon and reports clicks through listenerVH as a
 * Pair of an AppConstants action and its payload. The constructor wires the listeners once per
 * holder, and initialize refreshes the picture and the icon each time a choice is bound.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.view.View
import android.widget.ImageView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.QuizQuestionChoice
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.load

class ImageChoiceVH(private val answerModeEngaged: Boolean = false, view: View): BaseViewHolder<QuizQuestionChoice>(view) {
    init {
        // In answer mode the icon gets no listener, so the choice cannot be selected, but image
        // clicks are still reported.
        if(!answerModeEngaged) {
            itemView.findViewById<ImageView>(R.id.imIcon)?.setOnClickListener {
                //icon click
                listenerVH?.invoke(Pair(AppConstants.CHOICE_SELECTED, data))
            }
        }
        itemView.findViewById<ImageView>(R.id.imChoice)?.setOnClickListener {
            //choice click
            listenerVH?.invoke(Pair(AppConstants.CHOICE_IMAGE_CLICKED, data?.imageChoiceUrl))
        }
    }

    override fun initialize(item: QuizQuestionChoice) {
        super.initialize(item)
        itemView.findViewById<ImageView>(R.id.imChoice).load(item.imageChoiceUrl, R.color.skeleton)

        // Any isSelected other than true, including null, shows the incomplete icon.
        if(item.isSelected == true) {
            itemView.findViewById<ImageView>(R.id.imIcon).setImageResource(R.drawable.ic_session_done)
        }else{
            itemView.findViewById<ImageView>(R.id.imIcon).setImageResource(R.drawable.ic_session_incomplete)
        }
    }

}
