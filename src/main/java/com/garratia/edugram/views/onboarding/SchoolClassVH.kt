/*
 * Binds one SchoolClass to a row: its name, plus either a main background with a visible check
 * image or a gray background with the image gone, depending on isSelected, where null counts as
 * unselected. A row click passes the bound item to listenerVH, which the adapter sets on each
 * holder.
 */
package com.garratia.edugram.views.onboarding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.SchoolClass
import com.garratia.edugram.util.setSafeClickListener

class SchoolClassVH(view: View) : BaseViewHolder<SchoolClass>(view) {

    init {
        itemView.setSafeClickListener {
            listenerVH?.invoke(data)
        }
    }

    override fun initialize(item: SchoolClass) {
        super.initialize(item)
        itemView.findViewById<TextView>(R.id.tvClassName).text = item.name
        if (item.isSelected ?: false)
            itemView.setBackgroundResource(R.drawable.bg_rounded_main)
        else
            itemView.setBackgroundResource(R.drawable.bg_rounded_gray)
        itemView.findViewById<ImageView>(R.id.imSelected).visibility =
            if (item.isSelected ?: false) View.VISIBLE else View.GONE
    }
}
