/*
 * Shows a read-only list of post attachments in a dialog whose documents travel through the
 * fragment arguments as strings. newInstance turns each attachment into a string with toStr, and
 * the lazy documents property turns them back with toObject on first use inside onCreateDialog.
 * Rows open on click but cannot be removed, and a cancel icon dismisses the dialog.
 */
package com.garratia.edugram.views.discussionForum.postAttachmentsDocs

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.R
import com.garratia.edugram.dataLayer.models.PostAttachment
import com.garratia.edugram.util.toObject
import com.garratia.edugram.util.toStr

class DocumentAttachmentsDialog : DialogFragment() {
    /**
     * Throws if the arguments or the list are absent, so instances must come from newInstance.
     */
    private val documents: List<PostAttachment> by lazy {
        requireArguments().getStringArrayList(DOCUMENTS)!!.map { it.toObject(PostAttachment::class.java) }
    }

    companion object {
        const val NAME = "DocumentAttachmentsDialog"
        private const val DOCUMENTS = "documents"

        fun newInstance(documents: List<PostAttachment>): DocumentAttachmentsDialog = DocumentAttachmentsDialog().also {
            it.arguments = bundleOf(DOCUMENTS to ArrayList(documents.map { document -> document.toStr() }))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_post_documents, null)

        val rvDocuments = view.findViewById<RecyclerView>(R.id.rv_dialog_post_documents)

        rvDocuments.adapter = DocumentAttachmentsAdapter(isDeletable = false, isOpenable = true).also { adapter ->
            adapter.updateDataSet(documents)
        }

        // The ?. means a layout without the cancel icon simply leaves the dialog with no close
        // button.
        view.findViewById<ImageView>(R.id.image_view_dialog_post_documents_cancel)?.setOnClickListener {
            dismiss()
        }

        builder.setView(view)
        return builder.create().also {
            // A transparent window background lets only the inflated layout's own shapes and
            // colours show.
            it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
