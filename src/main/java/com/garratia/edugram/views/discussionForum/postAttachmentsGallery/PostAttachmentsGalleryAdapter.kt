package com.garratia.edugram.views.discussionForum.postAttachmentsGallery

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.PostAttachment

class PostAttachmentsGalleryAdapter(private val fragment: PostAttachmentsGalleryFragment) :
        BaseAdapter<PostAttachment>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_attachment, parent, false)
        return GalleryAttachmentVH(view, fragment)
    }

    override fun onViewRecycled(holder: BaseViewHolder<*>) {
        super.onViewRecycled(holder)
        (holder as? GalleryAttachmentVH)?.releaseVideo()
    }
}
