/*
 * Binds one evaluation row in a list, showing the assignment's title and body and a grade line
 * styled for fail or pass.
 */
package com.garratia.edugram.views.course_details.myevalutions

import android.view.View
import android.widget.TextView
import com.airbnb.paris.extensions.style
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Evaluation
import com.garratia.edugram.util.doClickListenerWithANim

class EvaluationViewHolder(view: View): BaseViewHolder<Evaluation>(view){


    val tvAssTitleNum: TextView = itemView.findViewById(R.id.skeleton_text_view_ass_title)
    val tvAssTitle: TextView = itemView.findViewById(R.id.skeleton_text_view_ass_title_sub)
    val tvAssState: TextView = itemView.findViewById(R.id.skeleton_text_view_ass_state)

    init {
        // The listener is set once, and data is read when the tap happens, so it reports whichever
        // item was bound last.
        itemView.doClickListenerWithANim { listenerVH?.invoke(data) }
    }
    override fun initialize(item: Evaluation) {
        super.initialize(item)
        item.let {it1->
            tvAssTitleNum.text = it1.assignment?.title
            tvAssTitle.text = it1.assignment?.body
            val failStr  = itemView.context.getString(R.string.fail)
            val passStr = itemView.context.getString(R.string.pass)
            // The same fail test as the evaluation page is used, but with the row styles; a null
            // status counts as pass.
            val tp = if(item.assignment_evaluation?.status?.value=="fail")  Pair(itemView.context.getString(R.string.assState, item.assignment_evaluation?.grade?.toDouble(),failStr), R.style.assigneStateStyle_fail)
            else Pair(itemView.context.getString(R.string.assState, item.assignment_evaluation?.grade?.toDouble(),passStr), R.style.assigneStateStyle_pass)
            // Here the style is applied before the text, the reverse of the evaluation page.
            tvAssState.style(tp.second)
            tvAssState.text = tp.first

        }

    }


}
