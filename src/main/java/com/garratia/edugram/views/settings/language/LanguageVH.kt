/*
 * Binds one language row, showing its name, a highlight colour, and a check image only when the
 * row is selected. Clicking the row passes the holder's current data to the callback that the
 * adapter assigns after construction.
 */
package com.garratia.edugram.views.settings.language

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.util.setSafeClickListener

class LanguageVH(view: View) : BaseViewHolder<LanguageItem>(view) {

    init {
        // data is read when the click happens, not when the listener is set, and a null callback
        // makes clicks do nothing.
        itemView.setSafeClickListener { listenerVH?.invoke(data) }
    }

    override fun initialize(item: LanguageItem) {
        super.initialize(item)
        itemView.findViewById<TextView>(R.id.tvClassName).text = item.name

        // Null and false both fall to black. The colour is set in both branches because a recycled
        // view keeps the previous row's colour.
        if (item.isSelected == true)
            itemView.findViewById<TextView>(R.id.tvClassName).setTextColor(
                itemView.context.getColor(
                    R.color.mainColor
                )
            )
        else
            itemView.findViewById<TextView>(R.id.tvClassName).setTextColor(
                itemView.context.getColor(
                    R.color.black
                )
            )

        val view = itemView.findViewById<ImageView>(R.id.imSelected)
        // GONE rather than INVISIBLE, so unselected rows reserve no space for the image.
        view.visibility = if (item.isSelected == true) View.VISIBLE else View.GONE
    }

}
