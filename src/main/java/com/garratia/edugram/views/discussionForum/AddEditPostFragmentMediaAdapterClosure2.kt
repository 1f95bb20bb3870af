package com.garratia.edugram.views.discussionForum

import com.garratia.edugram.dataLayer.models.PostAttachment

internal class AddEditPostFragmentMediaAdapterClosure2(private val fragment: AddEditPostFragment) :
    () -> ImageAttachmentsAdapter {
    override fun invoke(): ImageAttachmentsAdapter {
        return ImageAttachmentsAdapter(listener = delete@{ item ->
            // Delete handler for media attachments adapter
            // 1. Remove from new attachments list
            // 2. Remove attachment from list
            // 3. If attachment existed on the server => add to deleted
            val attachment = item as? PostAttachment ?: return@delete
            fragment.newAttachments.remove(attachment)
            if (fragment.post?.attachments?.contains(attachment) == true) fragment.deletedAttachments.add(
                attachment
            )
            fragment.mediaAdapter.delete(attachment)
        })
    }

}
