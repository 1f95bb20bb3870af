/*
 * Runs when the post is submitted. A blank body is rejected with a toast. Otherwise, each call
 * does exactly one save step, and the step is chosen by whether the fragment's deleted, new and
 * queued attachment lists hold items.
 */
package com.garratia.edugram.views.discussionForum

import android.widget.EditText
import android.widget.Toast
import com.garratia.edugram.R
import com.garratia.edugram.util.defaultSubObserve

internal class AddEditPostFragmentInitViewsClosure(private val fragment: AddEditPostFragment) : () -> Unit {
    override fun invoke() {
        // The !! throws if the fragment has no view yet. A body made only of whitespace counts as
        // blank.
        if (fragment.view?.findViewById<EditText>(R.id.etContent)!!.text?.toString().isNullOrBlank()) {
            Toast.makeText(
                fragment.context, fragment.getString(R.string.error_post_body), Toast.LENGTH_LONG
            ).show()
        } else {
            // Pending deletions go first, then pre-signed URLs, uploads and finally the post itself
            if (fragment.deletedAttachments.isNotEmpty()) {
                // Only the last pending deletion is sent in this call. A missing post id or
                // attachment id falls back to -1.
                fragment.viewModel.deleteAttachment(
                    fragment.sessionId,
                    fragment.post?.id ?: -1,
                    fragment.deletedAttachments.last().id ?: -1
                ).map { it.data!! }.defaultSubObserve().subscribe(fragment.observer)
            } else {
                // Presigned URLs are requested only when new attachments exist and the queue is
                // still empty. Once the queue has items, the upload runs instead.
                if (fragment.newAttachments.isNotEmpty() && fragment.attachmentsQueue.isEmpty()) {
                    fragment.requestPreSignedUrls()
                } else if (fragment.attachmentsQueue.isNotEmpty()) {
                    fragment.upload()
                } else {
                    // This branch is reached only when no deletions are pending, the queue is
                    // empty, and there are no new attachments.
                    fragment.updateOrCreatePost()
                }
            }
        }
    }

}
