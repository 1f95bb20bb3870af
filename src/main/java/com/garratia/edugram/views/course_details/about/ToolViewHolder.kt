/*
 * Shows one tool image in a list row: bind keeps the item string in data and loads it into the
 * row's image view.
 */
package com.garratia.edugram.views.course_details.about

import android.view.View
import android.widget.ImageView

import com.garratia.edugram.R
import com.garratia.edugram.util.load

import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

class ToolViewHolder(view: View) : RecyclerViewHolder<String>(view) {
   var data: String? = null
    fun bind(item: String) {
        data = item
        val image = itemView.findViewById<ImageView>(R.id.image_view_tool)
        image.load(item)
    }
}
