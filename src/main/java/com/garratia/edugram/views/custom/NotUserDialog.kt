/*
 * Builds a dialog offering sign-in or sign-up, each of which opens authentication through the
 * hosting BaseActivity and then dismisses, while a separate text dismisses without any action.
 */
package com.garratia.edugram.views.custom

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity

class NotUserDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.dialoge_not_user, null)
        layout.findViewById<TextView>(R.id.tvDismiss)?.setOnClickListener {
            dismiss()
        }
        layout.findViewById<Button>(R.id.bynSignin)?.setOnClickListener {
            (activity as? BaseActivity)?.goToAuthentication(0)
            dismiss()
        }
        layout.findViewById<Button>(R.id.bynSignup)?.setOnClickListener {
            (activity as? BaseActivity)?.goToAuthentication(1)
            dismiss()
        }

        builder.setView(layout)
        val dialog = builder.create()
        // Outside taps do not close it, so the user must pick one of the three controls.
        dialog.setCanceledOnTouchOutside(false)
        // A transparent window background lets the inflated layout's own shape show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    companion object {

        const val NAME = "ShowReviewDialog"
    }
}
