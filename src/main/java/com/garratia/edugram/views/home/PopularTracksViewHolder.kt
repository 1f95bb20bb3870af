/*
 * Shows one Track in the popular-course cell and reports card and bookmark taps. Taps go through
 * listenerVH as pairs whose second element is 0 for a card tap and 1 for a save tap. initialize
 * copies the track's name, level, online, price and rate straight into the matching text views.
 */
package com.garratia.edugram.views.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Track
import com.garratia.edugram.util.SharedPreferencesManager

class PopularTracksViewHolder(containerView: View) : BaseViewHolder<Track>(containerView) {
    init {
        itemView.setOnClickListener {
            // Code 0 marks a card tap; the first element is the Track bound last.
            listenerVH?.invoke(data to 0)
        }

        itemView.findViewById<ImageView>(R.id.save_image_view).setOnClickListener {
            // The icon only toggles for a signed-in user, but the position is sent either way.
            if (SharedPreferencesManager.isSigned()){
                itemView.findViewById<ImageView>(R.id.save_image_view).isSelected =
                    !itemView.findViewById<ImageView>(R.id.save_image_view).isSelected
            }
            // Unlike the card tap, this sends the adapter position and not the item, so the
            // receiver looks the Track up by index.
            listenerVH?.invoke(bindingAdapterPosition to 1)
        }
    }

    override fun initialize(item: Track) {
        super.initialize(item)
        itemView.findViewById<TextView>(R.id.course_title).text = item.name
        itemView.findViewById<TextView>(R.id.advanced).text = item.level
        itemView.findViewById<TextView>(R.id.online).text = item.online
        itemView.findViewById<TextView>(R.id.price).text = item.price
        itemView.findViewById<TextView>(R.id.rate_number).text = item.rate
    }
}
