/*
 * Binds one Assignment to a list row by showing its title and a done or incomplete state icon, and
 * forwards row taps to the listener that the adapter assigns to listenerVH.
 */
package com.garratia.edugram.views.course_details.assignments

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Assignment
import com.garratia.edugram.util.doClickListenerWithANim

class AssignmentVH(view: View) : BaseViewHolder<Assignment>(view) {
    val tvName = itemView.findViewById<TextView>(R.id.tvTitle)
    val tvState = itemView.findViewById<ImageView>(R.id.image_view_sections_state)


    init {
        // A tap passes the bound item to listenerVH; if no listener was set, the safe call makes
        // the tap do nothing.
        itemView.doClickListenerWithANim() {
            listenerVH?.invoke(data)
        }
    }



    override fun initialize(item: Assignment) {
        super.initialize(item)
        tvName.text = item.title
        // Only the exact progress value "completed" gives the done icon, so a null progress or any
        // other value shows the incomplete icon.
        var resource = if (item.progress?.value == "completed") R.drawable.ic_section_done else R.drawable.ic_session_incomplete

        tvState.setImageResource(resource)
    }
}
