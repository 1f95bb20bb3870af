/*
 * Binds one PostAttachment to a row, showing its image and an index/total label, and passes the
 * bound item to listenerVH when the remove icon is tapped.
 */
package com.garratia.edugram.views.discussionForum

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.PostAttachment
import com.garratia.edugram.util.load

class ImageAttachmentsVH(view: View) : BaseViewHolder<PostAttachment>(view) {

    init {
        itemView.findViewById<ImageView>(R.id.image_view_attachment_remove).setOnClickListener {
            // data is the item from the latest initialize, so recycled rows report their current
            // attachment.
            listenerVH?.invoke(data)
        }
    }

    override fun initialize(item: PostAttachment) {
        super.initialize(item)
        itemView.findViewById<ImageView>(R.id.image_view_attached_image)
                .load(item.url ?: item.uri)
        itemView.findViewById<TextView>(R.id.tvIndex)
                .text=String.format("%d/%d",item.index,item.totalCount)
    }
}
