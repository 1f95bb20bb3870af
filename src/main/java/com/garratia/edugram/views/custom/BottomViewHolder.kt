/*
 * Fills one bottom-sheet row from a BottomItem and keeps that item in data for the click handler.
 * Rows with an icon (resID other than -1) show the icon and hide the subtitle. Rows without an
 * icon hide the title and the start guideline, and show or hide the select mark.
 */
package com.garratia.edugram.views.custom

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import com.garratia.edugram.R
import com.garratia.edugram.dataLayer.models.BottomItem
import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

class BottomViewHolder(view: View) : RecyclerViewHolder<BottomItem>(view) {
    var data: BottomItem? = null
    fun bind(item: BottomItem) {
        data = item
        // color is used both as a color state list and as a plain color, so it must be a color
        // resource id.
        if (item.color != null) {
            itemView.findViewById<ImageView>(R.id.imSelect).backgroundTintList = itemView.context.getColorStateList(item.color)
            itemView.findViewById<ImageView>(R.id.imIcon).backgroundTintList = itemView.context.getColorStateList(item.color)
            itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(itemView.context.getColor(item.color))
            itemView.findViewById<TextView>(R.id.tvTitleSub).setTextColor(itemView.context.getColor(item.color))
        }
        // "1.0" and a missing text both show the "normal" label
        val text = item.text?.let { if (it == "1.0") null else it } ?: itemView.context.getString(R.string.normal)
        itemView.findViewById<TextView>(R.id.tvTitle).text = text
        itemView.findViewById<TextView>(R.id.tvTitleSub).text = text
        if (item.resID != -1) {
            itemView.findViewById<ImageView>(R.id.imIcon).setImageResource(item.resID)
            itemView.findViewById<TextView>(R.id.tvTitleSub).visibility = View.GONE
        } else {
            itemView.findViewById<Guideline>(R.id.glStart).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
            // INVISIBLE keeps the mark's space in the layout, unlike the GONE used for the other
            // views.
            itemView.findViewById<ImageView>(R.id.imSelect).visibility = if (item.showSelectMark) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }
}
