package com.garratia.edugram.views.discussionForum

import com.garratia.edugram.dataLayer.models.PostAttachment
import com.garratia.edugram.views.discussionForum.postAttachmentsDocs.DocumentAttachmentsAdapter

internal class AddEditPostFragmentDocsAdapterClosure2(private val fragment: AddEditPostFragment) :
    () -> DocumentAttachmentsAdapter {
    override fun invoke(): DocumentAttachmentsAdapter {
        return DocumentAttachmentsAdapter(
            listener = delete@{ item ->
                // Delete handler for documents attachments adapter
                // 1. Remove from new attachments list
                // 2. Remove document from list
                // 3. If attachment existed on the server => add to deleted
                val attachment = item as? PostAttachment ?: return@delete
                fragment.newAttachments.remove(attachment)
                if (fragment.post?.attachments?.contains(attachment) == true) {
                    fragment.deletedAttachments.add(attachment)
                }
                fragment.docsAdapter.delete(attachment)
            }
        )
    }

}
