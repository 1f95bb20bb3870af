/*
 * Holds one setting row's views; bind records the item for click handling, sets its title and
 * icon, and colours the title red only for the logout row.
 */
package com.garratia.edugram.views.settings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garratia.edugram.R
import com.garratia.edugram.dataLayer.models.BottomItem
import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

class SettingItemVH(view: View) : RecyclerViewHolder<BottomItem>(view) {
    var data: BottomItem? = null
    /**
     * Captured at construction, before any bind, so it keeps the layout's original colours; a
     * recycled holder that showed logout in red gets them back on its next bind.
     */
    private val defaultTitleColors = itemView.findViewById<TextView>(R.id.settingTitle).textColors
    fun bind(item: BottomItem) {
        data = item
        // The logout row is recognised by comparing its displayed text with the current logout
        // string, not by its id.
        if (item.text == itemView.context.getString(R.string.logout)) {
            itemView.findViewById<TextView>(R.id.settingTitle)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.redLogout))
        } else {
            itemView.findViewById<TextView>(R.id.settingTitle).setTextColor(defaultTitleColors)
        }
        itemView.findViewById<TextView>(R.id.settingTitle).text = item.text
        itemView.findViewById<ImageView>(R.id.image_view_setting_icon).setImageResource(item.resID)
    }
}
