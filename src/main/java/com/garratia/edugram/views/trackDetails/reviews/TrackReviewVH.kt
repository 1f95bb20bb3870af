/*
 * Shows one CourseReview in a review row: the child views are looked up once when the holder is
 * built, and initialize fills them on every bind.
 */
package com.garratia.edugram.views.trackDetails.reviews

import android.view.View
import android.widget.TextView
import com.borjabravo.readmoretextview.ReadMoreTextView
import com.google.android.material.imageview.ShapeableImageView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.CourseReview
import com.garratia.edugram.util.load
import com.garratia.edugram.util.setCornerRadius
import com.willy.ratingbar.ScaleRatingBar

class TrackReviewVH(view: View) : BaseViewHolder<CourseReview>(view) {

    val imLogo: ShapeableImageView =
        itemView.findViewById(R.id.image_view_user_profile)

    val tvName: TextView =
        itemView.findViewById(R.id.tvReviewerName)

    val tvDate: TextView =
        itemView.findViewById(R.id.tvRevieweDate)

    val tvCOntent: ReadMoreTextView =
        itemView.findViewById(R.id.tvRevieweContent)

    val rating: ScaleRatingBar =
        itemView.findViewById(R.id.scale_rating_bar_review)

    override fun initialize(item: CourseReview) {
        super.initialize(item)
        // The corner radius is applied on every bind rather than once in the constructor.
        imLogo.setCornerRadius(R.dimen.cornersRadiusReviews)
        // A null logo URL is passed as an empty string, with the placeholder drawable supplied
        // alongside it.
        imLogo.load(item.userLogoUrl ?: "", R.drawable.ic_course_placeholder)
        tvName.text = item.userName
        tvDate.text = item.date
        tvCOntent.text = item.review
        // The rate is converted with toFloat, and a null rate gives 0f, so an unrated review shows
        // an empty bar.
        rating.setRating(item.rate?.toFloat() ?: 0f)

    }
}
