/*
 * Binds one attachment row: the file name is set on each bind, while remove and open behaviour are
 * fixed once at construction from the two flags. Remove clicks pass the holder's data to
 * listenerVH; row clicks open its url with an ACTION_VIEW intent.
 */
package com.garratia.edugram.views.discussionForum.postAttachmentsDocs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.PostAttachment

class DocumentAttachmentsVH(view: View, isDeletable: Boolean, isOpenable: Boolean) : BaseViewHolder<PostAttachment>(view) {
    override fun initialize(item: PostAttachment) {
        super.initialize(item)
        itemView.findViewById<TextView>(R.id.tvAttachmentName).text = item.fileName
    }

    init {
        itemView.findViewById<ImageView>(R.id.image_view_attachment_remove).let { removeImageView ->
            if (isDeletable) {
                itemView.findViewById<ImageView>(R.id.image_view_attachment_remove).setOnClickListener {
                    listenerVH?.invoke(data)
                }
            }
            // GONE rather than INVISIBLE, so a hidden remove icon also takes no layout space.
            removeImageView.visibility = if (isDeletable) View.VISIBLE else View.GONE
        }

        if (isOpenable) {
            itemView.setOnClickListener {
                // Rows whose data or url is null ignore the click, so no intent is started for
                // them.
                data?.url?.let {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data?.url)))
                }
            }
        }
    }
}
