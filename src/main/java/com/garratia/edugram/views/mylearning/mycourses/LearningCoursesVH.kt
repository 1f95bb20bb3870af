/*
 * Binds one EachProduct to a My Learning course row: image, title, progress bar, a level chip
 * whose tint depends on the level value, and a block chosen by the course place. Clicks are
 * reported through listenerVH as a Pair of an action code and the bound item.
 */
package com.garratia.edugram.views.mylearning.mycourses

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.util.doClickListenerWithANim
import com.garratia.edugram.util.load
import kotlinx.android.synthetic.main.item_mylearning_course.view.*

class LearningCoursesVH(view: View) : BaseViewHolder<EachProduct>(view) {

    // Captured before any binding, so a row recycled from a tinted level can return to the
    // layout's own tint.
    private val defaultLevelTint: ColorStateList? = itemView.advancedC.backgroundTintList

    init {
        // data is read when the click happens, so the callback gets the item bound at that moment.
        // Code 1 marks the button and 0 a tap on the whole row.
        itemView.btncomplete?.doClickListenerWithANim(200) {
            listenerVH?.invoke(Pair(1, data))
        }
        itemView.setOnClickListener {
            listenerVH?.invoke(Pair(0, data))
        }
    }

    override fun initialize(item: EachProduct) {
        super.initialize(item)
        itemView.course_img.load(item.classified_product?.image_url, R.drawable.ic_course_placeholder)
        itemView.title.text = item.classified_product?.title
        // A missing product or percentage shows an empty bar (0).
        itemView.progBar.progress = item.classified_product?.progressPercentage?.toInt() ?: 0
        if (item.classified_product?.level?.value == "intermediate" || item.classified_product?.level?.value == "advanced"||item.classified_product?.level?.value == "beginner") {
            itemView.advancedC.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.mainColor))
        } else {
            itemView.advancedC.backgroundTintList = defaultLevelTint
        }
        itemView.advancedC.text = item.classified_product?.level?.value
        // Only "incenter" and "online" change the row's visibilities; any other place leaves them
        // as the previous binding set them. The incenter branch does not touch gpProgress.
        if (item.classified_product?.place?.value == "incenter") {
            itemView.nextLec.visibility = View.VISIBLE
            itemView.onlineL.visibility = View.GONE
            itemView.btncomplete.visibility = View.GONE
            itemView.space.visibility = View.VISIBLE
            itemView.nextLec.text = itemView.context.getString(
                R.string.next_lec,
                item.classified_product?.nextLectureDate
            )
        } else if (item.classified_product?.place?.value == "online") {
            itemView.nextLec.visibility = View.GONE
            itemView.onlineL.visibility = View.VISIBLE
            itemView.btncomplete.visibility = View.VISIBLE
            itemView.space.visibility = View.VISIBLE
            itemView.gpProgress.visibility = View.VISIBLE
            if (item.classified_product?.progress?.value == "inprogress" || item.classified_product?.progress?.value == "todo") {
                itemView.btncomplete.text = context?.getString(R.string.continue_read)
            } else {
                itemView.gpProgress.visibility = View.INVISIBLE
                itemView.btncomplete.text = context?.getString(R.string.completed)
            }
        }
    }
}
