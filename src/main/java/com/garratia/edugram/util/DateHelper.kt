/*
 * Shows a month-and-year picker. It builds a DatePickerDialog preset to the current year and month
 * with day 1, then hides the platform's day spinner by looking up the framework "day" view id. The
 * choice is passed to the listener as (month, year), with the month zero-based as Calendar reports
 * it.
 */
package com.garratia.edugram.util

import android.app.DatePickerDialog
import android.content.Context
import android.content.res.Resources
import android.view.View
import com.garratia.edugram.R
import java.util.Calendar

object DateHelper {

    fun createDialogWithoutDateField(
        ctx: Context,
        listener: (Pair<Int, Int>) -> Unit
    ) {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so January is 0; the listener receives months in the same
        // convention.
        val month = calendar[Calendar.MONTH]

        val datePickerDialog = DatePickerDialog(
            ctx,
            R.style.Theme_AppCompat_DayNight_Dialog_Alert,
            DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, _ ->
                listener(Pair(selectedMonth, selectedYear))
            },
            year,
            month,
            1
        )

        // Hide the day column so only month and year can be picked
        val dayPicker: View? = datePickerDialog.datePicker.findViewById(
            Resources.getSystem().getIdentifier("day", "id", "android")
        )
        // The lookup returns null when the picker's layout has no view with that id, and then the
        // day column stays visible.
        if (dayPicker != null) {
            dayPicker.visibility = View.GONE
        }
        datePickerDialog.show()
    }

}
