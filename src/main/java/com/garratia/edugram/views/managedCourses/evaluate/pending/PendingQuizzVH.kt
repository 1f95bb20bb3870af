/*
 * Binds one pending quiz entry into a list row. initialize fills a rounded image and two text
 * views from the item. A tap on the row passes the holder's current data to listenerVH, if one is
 * set.
 */
package com.garratia.edugram.views.managedCourses.evaluate.pending

import android.view.View
import android.widget.TextView

import com.google.android.material.imageview.ShapeableImageView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.PendingQuizz
import com.garratia.edugram.util.load
import com.garratia.edugram.util.setCornerRadius

class PendingQuizzVH(view: View) : BaseViewHolder<PendingQuizz>(view) {

    init {
        itemView.setOnClickListener {
            // data is read when the click happens, so a recycled holder reports whatever it holds
            // at that moment.
            listenerVH?.invoke(data)
        }
    }

    override fun initialize(item: PendingQuizz) {
        super.initialize(item)
        itemView.findViewById<ShapeableImageView>(R.id.skeleton_image_view_logo).apply {

            setCornerRadius(R.dimen.cornersRadiusReviews)
            // A null url is passed on as an empty string, along with the user_8 drawable.
            this.load(item.url ?: "", R.drawable.user_8)
        }
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.studentName
        itemView.findViewById<TextView>(R.id.skeleton_text_view_ass_title_sub).text = item.title

    }
}
