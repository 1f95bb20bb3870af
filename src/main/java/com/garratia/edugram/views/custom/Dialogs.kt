/*
 * Builds two exit-only error dialogs for an Activity, and the caller must show the returned
 * Dialog. One inflates a custom layout on a transparent window. The other uses a stock title,
 * message and two buttons. The buttons close the activity's task rather than just dismissing the
 * dialog.
 */
package com.garratia.edugram.views.custom

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.TextView
import com.garratia.edugram.R

object Dialogs {
    fun simpleDialog(
        context: Activity,
        title: String = context.getString(R.string.bluetooth_error)
    ): Dialog {
        val dialog = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialoge_error, null)
        // The safe call skips the message if the layout has no tvMessage, but tvExit on the next
        // line is dereferenced directly.
        view.findViewById<TextView>(R.id.tvMessage)?.text = title
        view.findViewById<TextView>(R.id.tvExit).setOnClickListener {
            // finishAffinity closes this activity and those below it with the same affinity, then
            // finishAndRemoveTask also drops the task from recents.
            context.finishAffinity()
            context.finishAndRemoveTask()
        }
        dialog.setView(view)
        val showDialog = dialog.create()
        showDialog.setCanceledOnTouchOutside(false)
        // Clearing the default frame lets the inflated layout's own background act as the dialog
        // shape.
        showDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return showDialog

    }

    fun simpleDialog1(
        context: Activity,
        title: String = "You should turn off BL while using Our App"
    ): Dialog {
        val dialog =
            AlertDialog.Builder(context).setTitle("Error ").setMessage(title).setPositiveButton(
                "Turn OFF"
            ) { _, _ ->
                context.finishAffinity()
                context.finishAndRemoveTask()
            }.setNegativeButton("Close") { _, _ ->
                context.finishAffinity()
                context.finishAndRemoveTask()
            }.create()
        // Unlike simpleDialog, this also disables the back key, so only the two buttons can close
        // it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }
}
