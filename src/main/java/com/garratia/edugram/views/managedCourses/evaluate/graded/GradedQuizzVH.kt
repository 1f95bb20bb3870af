/*
 * Fills one quiz row with the student's image, the student's name and the quiz title. It also
 * shows a pass or fail label whose text and style depend on the grade. Tapping the row reports the
 * holder's data to the listener set by the adapter.
 */
package com.garratia.edugram.views.managedCourses.evaluate.graded

import android.view.View

import com.airbnb.paris.extensions.style
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.GradedQuizz
import com.garratia.edugram.util.load
import com.garratia.edugram.util.setCornerRadius
import kotlinx.android.synthetic.main.item_graded_item.view.*

class GradedQuizzVH(view: View) : BaseViewHolder<GradedQuizz>(view) {


    init {
        // The listener is registered once per holder, and data is read when the row is tapped
        // rather than captured here.
        itemView.setOnClickListener {
            listenerVH?.invoke(data)
        }
    }
    override fun initialize(item: GradedQuizz) {
        super.initialize(item)
        itemView.skeleton_image_view_logo.setCornerRadius(R.dimen.cornersRadiusReviews)
        // A null url is passed as an empty string, together with the user_8 drawable.
        itemView.skeleton_image_view_logo.load(item.url?:"",
            com.garratia.edugram.R.drawable.user_8)
        itemView.skeleton_text_view_ass_title.text = item.studentName
        itemView.skeleton_text_view_ass_title_sub.text = item.title
        val fail = itemView.context.getString(R.string.fail)
        val passe = itemView.context.getString(R.string.pass)
        // A null grade counts as 0 in the test, so it lands in the fail case, and a grade of
        // exactly 50 passes. For example, 49 gives the fail text and fail style, while 50 gives
        // the pass pair. The grade is formatted into assState as a Double.
        val (title,style)=  if(50 > (item.grade?:0)) ((itemView.context.getString(R.string.assState, item.grade?.toDouble(), fail)) to R.style.assigneStateStyle_fail) else (itemView.context.getString(R.string.assState, item.grade?.toDouble(), passe) to  R.style.assigneStateStyle_pass )
        itemView.skeleton_text_view_ass_state.text = title
        // The style is applied again on every bind, so a recycled row that switches from fail to
        // pass is restyled rather than keeping the old look.
        itemView.skeleton_text_view_ass_state.style(
           style
        )
    }
}
