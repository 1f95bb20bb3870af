/*
 * Binds one managed course to a list row: the course image with a placeholder, the title, and a
 * level badge. The click handler is set once in init and forwards the holder's data to listenerVH.
 * initialize fills the views each time the row is bound.
 */
package com.garratia.edugram.views.managedCourses

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.EachCourse
import com.garratia.edugram.util.load

class ManagedCourseVH(view: View) : BaseViewHolder<EachCourse>(view) {
     init {
        // The listener is read when the click happens, so one assigned after construction still
        // fires. If it is null, the click does nothing.
        itemView.setOnClickListener{listenerVH?.invoke(data)}
    }

    override fun initialize(item: EachCourse) {
        super.initialize(item)
         itemView.findViewById<ImageView>(R.id.skeleton_image_view_managed_course).load(
             item.image_url ?: "",
             R.drawable.ic_course_placeholder,
         )
      itemView.findViewById<TextView>(R.id.tvMangedName).text = item.title
         val (type,color) = with(itemView.context){
             // A null or unrecognised level falls through to the advanced label. Every branch uses
             // mainColor, so only the badge text differs.
             when(item.level?.value){
                 "beginner"->{
                     Pair(getString(R.string.beginner),ContextCompat.getColor(this , R.color.mainColor))
                 }
                 "intermediate"->{
                     Pair(getString(R.string.intermediate),ContextCompat.getColor(this , R.color.mainColor))
                 }
                 else->{
                     Pair(getString(R.string.advanced),ContextCompat.getColor(this , R.color.mainColor))
                 }
             }
         }
         itemView.findViewById<TextView>(R.id.tvType).apply {
             this.text = type
             this.backgroundTintList = ColorStateList.valueOf(color)
         }
    }
}
