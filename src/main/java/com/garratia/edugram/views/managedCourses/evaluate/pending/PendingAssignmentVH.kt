/*
 * Row holder for a pending assignment: it fills the avatar, student name and assignment title from
 * the bound item, and on tap forwards its data to the callback the adapter set.
 */
package com.garratia.edugram.views.managedCourses.evaluate.pending

import android.view.View
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.PendingAssignmentItem
import com.garratia.edugram.util.setCornerRadius
import com.garratia.edugram.util.load

class PendingAssignmentVH(view: View) : BaseViewHolder<PendingAssignmentItem>(view) {

    init {
        // The listener is registered once at creation and reads data at click time, so a recycled
        // holder reports its latest item; nothing happens if no callback was set.
        itemView.setOnClickListener {
            listenerVH?.invoke(data)
        }
    }

    override fun initialize(item: PendingAssignmentItem) {
        super.initialize(item)

        itemView.findViewById<ShapeableImageView>(R.id.skeleton_image_view_logo).setCornerRadius(R.dimen.cornersRadiusReviews)
        // A missing picture URL becomes an empty string, and the user drawable is passed as the
        // fallback image.
        itemView.findViewById<ShapeableImageView>(R.id.skeleton_image_view_logo).load(item.student?.profilePictureUrl ?: "", R.drawable.user_8)
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.student?.name
        itemView.findViewById<TextView>(R.id.skeleton_text_view_ass_title_sub).text = item.assignment?.title
    }
}
