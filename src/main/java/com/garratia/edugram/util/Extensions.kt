/*
 * Converts server timestamps from a fixed numeric pattern into a display string in the device
 * locale.
 */
package com.garratia.edugram.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object Extensions {
    private fun getDefaultFormatter(format: String = "E MMM dd yyyy HH:mm ZZZZ") =
        SimpleDateFormat(format, Locale.getDefault())

     /**
      * Uses Locale.US so parsing does not depend on the device locale; the display formatter above
      * uses the device locale.
      */
     fun getUTCFormatter(format: String = "yyyy-MM-dd HH:mm:ss ZZZZ"):SimpleDateFormat  =
        SimpleDateFormat(format, Locale.US)


    @Throws(ParseException::class)
    fun formatServerTime(string: String? ): String {
        val time: Date = getUTCFormatter().parse(string?:"") ?:Calendar.getInstance().time
        return getDefaultFormatter().format(time)
    }
}
