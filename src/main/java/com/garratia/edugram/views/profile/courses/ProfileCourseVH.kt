/*
 * Binds one course row: its title, a progress label, and either a reviewed label or an add-review
 * button, chosen by progress and review state. Taps are reported through listenerVH as Pairs of an
 * AppConstants code and the bound course.
 */
package com.garratia.edugram.views.profile.courses

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.doClickListenerWithANim

class ProfileCourseVH(view: View) : BaseViewHolder<EachProduct>(view) {

    val name: TextView = itemView.findViewById(R.id.tvTitle)
    val state: TextView = itemView.findViewById(R.id.tvState)
    val reviewed: TextView = itemView.findViewById(R.id.tvReview)
    val btnReview: Button = itemView.findViewById(R.id.btnReview)
    val reviewPlace: View = itemView.findViewById(R.id.placeHoldReview)

    init {
        // The button sends its event whatever the review state, but initialize makes it visible
        // only for completed courses that are not yet reviewed.
        btnReview?.doClickListenerWithANim(200) {
            listenerVH?.invoke(Pair(AppConstants.COURSE_ADD_REVIEW_CLICKED, data))
        }
        itemView.setOnClickListener {
            // Row taps are passed on only once the course is marked reviewed. Other rows ignore
            // taps.
            if (data?.isReviewed == true) {
                listenerVH?.invoke(Pair(AppConstants.COURSE_REVIEW_CLICKED, data))
            }
        }
    }

    override fun initialize(item: EachProduct) {
        super.initialize(item)

        val stateComplete = context?.getString(R.string.completed)
        val stateOnGoing = context?.getString(R.string.ongoing_state)
        var state = stateComplete

        when (item.classified_product?.progress?.value) {
            "inprogress" -> state = stateOnGoing

            "todo" -> state = stateOnGoing
        }

        this.name.text = item.classified_product?.title
        this.state.text = state

        if (stateOnGoing == state){
            this.state.setTextColor(itemView.context.resources.getColor(R.color.mainColor))
            reviewPlace.isGone = true
            reviewed.isGone = true
            btnReview.isGone = true
        }else{
            if (stateComplete == state && item.isReviewed == true) {
                this.state.setTextColor(itemView.context.resources.getColor(R.color.green08))
                reviewed.isVisible = true
                reviewPlace.isGone = true
                btnReview.isGone = true
            } else {
                this.state.setTextColor(itemView.context.resources.getColor(R.color.green08))
                reviewed.isGone = true
                reviewPlace.isVisible = true
                btnReview.isVisible = true
            }
        }


    }
}
