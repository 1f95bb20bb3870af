package com.garratia.edugram.views.discussionForum.postAttachmentsDocs

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.R
import com.garratia.edugram.dataLayer.models.PostAttachment

class DocumentAttachmentsDialog : DialogFragment() {
    private lateinit var documents: List<PostAttachment>

    companion object {
        const val NAME = "DocumentAttachmentsDialog"

        fun newInstance(documents: List<PostAttachment>): DocumentAttachmentsDialog = DocumentAttachmentsDialog().also {
            it.documents = documents
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_post_documents, null)

        val rvDocuments = view.findViewById<RecyclerView>(R.id.rv_dialog_post_documents)

        rvDocuments.adapter = DocumentAttachmentsAdapter(isDeletable = false, isOpenable = true).also { adapter ->
            adapter.updateDataSet(documents)
        }

        view.findViewById<ImageView>(R.id.image_view_dialog_post_documents_cancel)?.setOnClickListener {
            dismiss()
        }

        builder.setView(view)
        return builder.create().also {
            it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
