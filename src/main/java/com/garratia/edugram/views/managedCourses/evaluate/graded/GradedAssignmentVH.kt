/*
 * Fills one graded-assignment row: the student's avatar with rounded corners and a fallback image,
 * the student name, the assignment title, and a pass or fail state line. The grade string is
 * parsed to a number. A threshold on that number picks both the wording and the style applied to
 * the state view.
 */
package com.garratia.edugram.views.managedCourses.evaluate.graded

import android.view.View
import android.widget.TextView
import com.airbnb.paris.extensions.style
import com.google.android.material.imageview.ShapeableImageView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.GradedAssignmentItem
import com.garratia.edugram.util.load
import com.garratia.edugram.util.setCornerRadius

class GradedAssignmentVH(view: View) : BaseViewHolder<GradedAssignmentItem>(view) {
     init {
        itemView.setOnClickListener{listenerVH?.invoke(data)}
    }

    override fun initialize(item: GradedAssignmentItem) {
        super.initialize(item)
        itemView.findViewById<ShapeableImageView>(R.id.skeleton_image_view_logo).apply {
            setCornerRadius(R.dimen.cornersRadiusReviews)
        }
        itemView.findViewById<ShapeableImageView>(R.id.skeleton_image_view_logo).load(
            item.student?.profilePictureUrl ?: "", R.drawable.user_8,
        )
        itemView.findViewById<TextView>(R.id.skeleton_text_view_ass_title).apply {
            text = item.student?.name
        }
        itemView.findViewById<TextView>(R.id.skeleton_text_view_ass_title_sub).apply {
            text = item.assignment?.title
        }
        // A missing or non-numeric grade becomes 0.0, so it shows as a fail.
        val grade=item.assignmentEvaluation?.grade?.toDoubleOrNull()?:0.0
        // Grades below 50 fail and 50 or above pass. For example, "49.5" gives fail, and "50"
        // gives pass because 50>50 is false.
        val (myText , passStyle) = if(50>grade)
            Pair(itemView.context.getString(R.string.assState  ,grade,itemView.context.getString(R.string.fail)),R.style.assigneStateStyle_fail)
        else  Pair(itemView.context.getString(R.string.assState  ,grade,itemView.context.getString(R.string.pass)),R.style.assigneStateStyle_pass)
        itemView.findViewById<TextView>(R.id.skeleton_text_view_ass_state).apply {
            text = myText
            // The style is set on every bind, so a recycled row follows its current grade.
            style(passStyle)
        }
    }
}
