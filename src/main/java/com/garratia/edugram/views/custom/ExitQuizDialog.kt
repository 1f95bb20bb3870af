/*
 * A dialog fragment that asks whether to leave a quiz. Exit pops the host activity's fragment back
 * stack and dismisses the dialog. Return only dismisses it. The dialog uses a custom layout on a
 * transparent window and ignores outside touches.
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

class ExitQuizDialog : DialogFragment() {

    companion object {
        const val NAME = "ShowReviewDialog"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_quiz_exit, null)
        view.findViewById<TextView>(R.id.tvExit)?.setOnClickListener {
            // If the host isn't a BaseActivity, nothing is popped, but the dialog is still
            // dismissed.
            val base = activity as? BaseActivity
            base?.run {
                // popBackStack is asynchronous and removes the top entry of the activity's back
                // stack, not this dialog.
                this.supportFragmentManager.popBackStack()
            }
            dismiss()
        }
        view.findViewById<Button>(R.id.btnReturn)?.setOnClickListener {
            dismiss()
        }

        builder.setView(view)
        val showDialog = builder.create()
        // Only outside touches are blocked, and the back key can still cancel through the
        // fragment's default cancelable setting.
        showDialog.setCanceledOnTouchOutside(false)
        showDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return showDialog
    }


}
