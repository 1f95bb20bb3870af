/*
 * Holds one bottom-list row, remembering the bound BottomItem in data and showing its text and
 * icon resource.
 */
package com.garratia.edugram.views.custom

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.dataLayer.models.BottomItem
import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

class ItemViewHolder(view: View) : RecyclerViewHolder<BottomItem>(view) {
    var data: BottomItem? = null
    fun bind(item: BottomItem) {
        data = item
        // The views are looked up on every bind rather than cached.
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.text
        itemView.findViewById<ImageView>(R.id.imIcon).setImageResource(item.resID)
    }
}
