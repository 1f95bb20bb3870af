/*
 * Fills a review row with the reviewer's avatar, name, date, an expandable comment and a star
 * rating. The views are looked up once when the holder is built and are reused on every bind.
 */
package com.garratia.edugram.views.course_details.reviews

import android.view.View
import com.borjabravo.readmoretextview.ReadMoreTextView
import com.google.android.material.imageview.ShapeableImageView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Review
import com.garratia.edugram.util.load
import com.garratia.edugram.util.setCornerRadius
import com.willy.ratingbar.ScaleRatingBar
import android.widget.TextView

class CourseReviewVH(view: View) : BaseViewHolder<Review>(view) {

    val imLogo: ShapeableImageView = itemView.findViewById(R.id.image_view_user_profile)
    val tvName: TextView = itemView.findViewById(R.id.tvReviewerName)
    val tvDate: TextView = itemView.findViewById(R.id.tvRevieweDate)
    val tvCOntent: ReadMoreTextView = itemView.findViewById(R.id.tvRevieweContent)
    val rating: ScaleRatingBar = itemView.findViewById(R.id.scale_rating_bar_review)


    override fun initialize(item: Review) {
        super.initialize(item)
        // The corner radius is applied again on each bind, not once when the holder is built.
        imLogo.setCornerRadius(R.dimen.cornersRadiusReviews)
        val user = item.user
        // With no user the picture URL is null, and R.drawable.user_8 is passed as the fallback
        // image.
        imLogo.load(
            user?.profilePictureUrl,
            R.drawable.user_8
        )
        // A missing user gives null here, which leaves the name blank.
        tvName.setText(item.user?.name)
        tvDate.setText(item.date)
        tvCOntent.setText(item.comment)
        // A null rating shows zero stars; a rating of 4 becomes 4.0f.
        rating.rating = item.rating?.toFloat() ?: 0F

    }


}
