/*
 * Read-only dialog that shows a saved review's star rating and comment. newInstance puts both
 * values into the fragment arguments, and the getters read them back each time onCreateDialog
 * builds the AlertDialog, so the dialog takes its values from that bundle whenever it is created.
 */
package com.garratia.edugram.views.profile.courses

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.garratia.edugram.R
import com.willy.ratingbar.ScaleRatingBar

class ShowReviewDialog : DialogFragment() {

    private val rating: Float get() = requireArguments().getFloat(RATING)
    /**
     * newInstance stores a non-null String under this key, so the assertion holds for dialogs
     * created through it.
     */
    private val comment: String get() = requireArguments().getString(COMMENT)!!

    companion object {
        const val NAME = "ShowReviewDialog"
        private const val RATING = "rating"
        private const val COMMENT = "comment"
        fun newInstance(rating: Float, comment: String): ShowReviewDialog {
            return ShowReviewDialog().apply {
                arguments = bundleOf(RATING to rating, COMMENT to comment)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialoge_show_review, null)
        val ratingBar = view.findViewById<ScaleRatingBar>(R.id.scale_rating_bar_review)
        ratingBar?.rating = rating
        val tvComment = view.findViewById<TextView>(R.id.tvReview)
        tvComment?.text = comment

        val btnDismiss = view.findViewById<Button>(R.id.btnDismiss)
        btnDismiss?.setOnClickListener { this.dismiss() }


        builder.setView(view)
        val dialog = builder.create()
        // Touches outside the dialog do not close it, while the dismiss button does.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
