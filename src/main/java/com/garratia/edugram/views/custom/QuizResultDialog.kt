/*
 * Shows a quiz result string in a custom AlertDialog whose button pops the hosting activity's
 * fragment back stack and then closes the dialog.
 */
package com.garratia.edugram.views.custom

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import android.app.Dialog

class QuizResultDialog() : DialogFragment() {

    constructor(str: String) : this() {
        // Keeping the value in arguments lets the fragment system restore it when it recreates the
        // dialog through the no-argument constructor.
        arguments = bundleOf(RESULT to str)
    }

    /**
     * Throws if the arguments or the result entry are missing.
     */
    val str: String get() = requireArguments().getString(RESULT)!!

    companion object{
        const val NAME = "ShowReviewDialog"
        private const val RESULT = "result"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context).inflate(R.layout.dialog_quiz_result, null)
        inflater.findViewById<Button>(R.id.btnReturn)?.setOnClickListener {
            (activity as? BaseActivity)?.supportFragmentManager?.popBackStack()
            dismiss()
        }

        inflater.findViewById<TextView>(R.id.tvResult).text = getString(R.string.quiz_result_value, str)
        builder.setView(inflater)
        val dialog = builder.create()
        // Touches outside do not close it, though the back key still can.
        dialog.setCanceledOnTouchOutside(false)
        // A transparent window lets the inflated layout's own background show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

}
