/*
 * Fills one learning-track row from an EachProduct's classified_product: image, title, progress
 * bar, level chip, and a section that depends on the place. The init block wires two clicks to
 * listenerVH, which the adapter sets after construction. A whole-row click is tagged 0 and a
 * complete-button click is tagged 1. Both read data when the click happens, so the item bound most
 * recently is the one sent.
 */
package com.garratia.edugram.views.mylearning.mytracks

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.util.doClickListenerWithANim
import com.garratia.edugram.util.load

class LearningTracksVH(view: View) : BaseViewHolder<EachProduct>(view) {
    /**
     * Captured once from the freshly inflated layout, before any binding, so a reused row with an
     * unrecognised level can get the layout's own tint back.
     */
    private val defaultLevelTint: ColorStateList? = itemView.findViewById<TextView>(R.id.advancedC).backgroundTintList

    init {
        // The ?. means that if the layout has no btncomplete, this wiring is skipped.
        itemView.findViewById<Button>(R.id.btncomplete)?.doClickListenerWithANim(200) {

            listenerVH?.invoke(Pair(1, data))
        }
        itemView.setOnClickListener {
            listenerVH?.invoke(Pair(0, data))
        }


    }

    override fun initialize(item: EachProduct) {
        super.initialize(item)
        itemView.findViewById<ImageView>(R.id.course_img)
            .load(
                item.classified_product?.image_url,
                R.drawable.ic_course_placeholder
            )
        itemView.findViewById<TextView>(R.id.title).text = item.classified_product?.title
        // A missing product or percentage sets the progress to 0.
        itemView.findViewById<ProgressBar>(R.id.progBar).progress =
            item.classified_product?.progressPercentage?.toInt() ?: 0
        // The three known levels get mainColor. Any other level, or null, restores the saved tint,
        // because a recycled holder would otherwise keep the previous row's colour.
        when (item.classified_product?.level?.value) {
            "beginner", "advanced", "intermediate" -> {
                itemView.findViewById<TextView>(R.id.advancedC).backgroundTintList=ColorStateList.valueOf(
                    ContextCompat.getColor(itemView.context,R.color.mainColor)
                )
            }
            else -> itemView.findViewById<TextView>(R.id.advancedC).backgroundTintList = defaultLevelTint
        }
        itemView.findViewById<TextView>(R.id.advancedC).text =item.classified_product?.level?.translation
      // A place other than incenter or online changes no visibility, so a recycled holder keeps
      // whatever the previous row set.
      if(item.classified_product?.place?.value=="incenter"){
            itemView.findViewById<TextView>(R.id.nextLec).visibility=View.VISIBLE
            itemView.findViewById<TextView>(R.id.onlineL).visibility=View.GONE
          itemView.findViewById<Button>(R.id.btncomplete).visibility=View.GONE
          itemView.findViewById<View>(R.id.space).visibility=View.GONE
            // next_lec is formatted with nextLectureDate as its argument, even when that date is
            // null.
            itemView.findViewById<TextView>(R.id.nextLec).text=itemView.context.getString(R.string.next_lec,item.classified_product?.nextLectureDate)
      }else if (item.classified_product?.place?.value=="online"){
          if(item.classified_product?.progress?.value=="inprogress"){
              itemView.findViewById<Button>(R.id.btncomplete).text=context?.getString(R.string.complete)
          }else if(item.classified_product?.progress?.value=="todo"){
              itemView.findViewById<Button>(R.id.btncomplete).text=context?.getString(R.string.complete)
          }else{
              itemView.findViewById<Button>(R.id.btncomplete).text=context?.getString(R.string.completed)
          }
          // For online rows, the online label, the button and the spacer are shown, which reverses
          // what the incenter branch hides.
          itemView.findViewById<TextView>(R.id.nextLec).visibility=View.GONE
          itemView.findViewById<TextView>(R.id.onlineL).visibility=View.VISIBLE
          itemView.findViewById<Button>(R.id.btncomplete).visibility=View.VISIBLE
          itemView.findViewById<View>(R.id.space).visibility=View.VISIBLE
      }

    }
}
