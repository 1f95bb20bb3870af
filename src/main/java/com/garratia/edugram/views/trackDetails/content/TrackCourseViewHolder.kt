/*
 * Shows one course row with its 1-based number and title. A click passes the bound item to
 * listenerVH.
 */
package com.garratia.edugram.views.trackDetails.content

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.lzyzsd.circleprogress.DonutProgress
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Course2

class TrackCourseViewHolder(view: View,private val isGust: Boolean): BaseViewHolder<Course2>(view) {
    val done=itemView.findViewById<ImageView>(R.id.image_view_sections_state)
    val pbProgress=itemView.findViewById<DonutProgress>(R.id.pbSectionProgress)
    val dummy=itemView.findViewById<View>(R.id.skeleton_view_dummy)

    init {
        // Reads data when the click happens, so a recycled holder reports the item it currently
        // shows.
        itemView.setOnClickListener {
            listenerVH?.invoke(data)
        }
    }
    override fun initialize(item: Course2) {
        super.initialize(item)
        // Position 0 is shown as 1. If the holder is detached, bindingAdapterPosition is
        // NO_POSITION (-1), so the number shown is 0.
        placeNum(bindingAdapterPosition+1)
        itemView.findViewById<TextView>(R.id.tvCourseTitle).text=item.title

    }

    fun placeNum(pos:Int=0){
        itemView.findViewById<TextView>(R.id.tvCourseNum).text=itemView.context.getString(R.string.courseNum,pos)

    }

}
