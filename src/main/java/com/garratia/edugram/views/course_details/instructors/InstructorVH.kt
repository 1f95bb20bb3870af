/*
 * Row holder for one instructor. It looks up the image and two text views once, then initialize
 * binds the photo, name and job title. Taps on the whole row animate and pass the holder's data to
 * listenerVH. The adapter assigns listenerVH after construction, which works because it is read at
 * tap time, not in init.
 */
package com.garratia.edugram.views.course_details.instructors

import android.view.View
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Instructor
import com.garratia.edugram.util.doClickListenerWithANim
import com.garratia.edugram.util.load
import com.garratia.edugram.util.setCornerRadius

class InstructorVH(view: View) : BaseViewHolder<Instructor>(view) {
    val imImage = itemView.findViewById<ShapeableImageView>(R.id.skeleton_image_view_instructor)
    val tvName = itemView.findViewById<TextView>(R.id.skeleton_text_view_name)
    val tvJob = itemView.findViewById<TextView>(R.id.skeleton_text_view_job)


    init {
        itemView.doClickListenerWithANim {
            listenerVH?.invoke(data)
        }
    }

    override fun initialize(item: Instructor) {
        super.initialize(item)
        imImage.apply {
            setCornerRadius(R.dimen.cornersRadiusProfile)
            // A null picture URL is passed as an empty string, along with the user_8 fallback
            // drawable.
            load(item.profilePictureUrl.orEmpty(), R.drawable.user_8)
        }
        tvName.text = item.name
        tvJob.text = item.jobTitle
    }

}
