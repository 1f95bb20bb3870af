/*
 * Builds row holders for post attachments, each inflated from the document-item layout and given
 * the adapter's two flags and its click callback.
 */
package com.garratia.edugram.views.discussionForum.postAttachmentsDocs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.PostAttachment

class DocumentAttachmentsAdapter(private val isDeletable: Boolean = true, private val isOpenable: Boolean = false, val listener: ((Any?) -> Unit)? = null) : BaseAdapter<PostAttachment>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PostAttachment> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_post_pdf_doc, parent, false)
        // Every holder gets the listener at creation; by default rows show the remove icon and are
        // not openable, and a null listener makes remove clicks do nothing.
        return DocumentAttachmentsVH(view, isDeletable, isOpenable).also {
            it.listenerVH = listener
        }
    }
}
