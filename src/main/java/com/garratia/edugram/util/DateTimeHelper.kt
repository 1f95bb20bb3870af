/*
 * Converts date and time strings between fixed SimpleDateFormat patterns, and builds "today",
 * "yesterday" or full-date labels for post timestamps. Most converters delegate to
 * convertFromToDate, which parses with one pattern, formats with another, and returns an empty
 * string on any failure. convertDatefromToOld does the same work but lets ParseException reach the
 * caller. postDetailsDateForm splits an API timestamp at 'T', compares the date part with the
 * device's today and yesterday, and renders the time through isPM in 12-hour form; getDefaultDate
 * handles every other day. Formatters are created per call, and no state is shared between calls.
 */
package com.garratia.edugram.util

import android.content.Context
import com.garratia.edugram.R
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateTimeHelper {


    /**
     * 'hh' is the 12-hour hour field, and the pattern has no am/pm marker. The quoted 'Z' is
     * literal text, so no offset is applied when parsing.
     */
    const val FULL_DATE_PATTERN2 = "yyyy-MM-dd'T'hh:mm:ss.SSS'Z'"
    const val FULL_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    const val TIME_PATTERN_12 = "hh:mm a"
    const val TIME_PATTERN_24 = "HH:mm:ss"
    const val DATE_PATTERN = "dd/MM/yyyy"
    const val DATE_SERVER = "yyyy-MM-dd"
    const val DATE_CLASSES = "dd-MM-yyyy"
    const val NORMAL_DATE_PATTERN_START_YEAR = "yyyy-MM-dd"
    val mTag = "DateTimeHelper"


    @Throws(ParseException::class)
    fun convertDatefromToOld(
        st: String,
        patternS: String = FULL_DATE_PATTERN2,
        toPattern: String = DATE_SERVER
    ): String {
        // Both formatters use the default locale and time zone, so the wall-clock fields carry
        // over unchanged. Text that does not match patternS throws ParseException.
        return SimpleDateFormat(toPattern).format(SimpleDateFormat(patternS).parse(st)) ?: ""
    }

    fun convertFromToDate(
        st: String,
        patternS: String = FULL_DATE_PATTERN2,
        toPattern: String = DATE_SERVER
    ): String {
        try {
            // Any failure, including a pattern mismatch, lands in the catch and produces an empty
            // string.
            return SimpleDateFormat(toPattern).format(SimpleDateFormat(patternS).parse(st)) ?: ""

        } catch (e: Exception) {

        }
        return ""

    }

    /**
     * Parses with locatFrom and reformats the same pattern with localTO, so only locale-dependent
     * rendering changes. On failure it returns the input unchanged, unlike convertFromToDate.
     */
    fun convertFromToDateLocalTLocal(
        st: String,
        patternS: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        locatFrom: Locale = Locale.forLanguageTag("ar"),
        localTO: Locale = Locale.US
    ): String {
        try {
            return SimpleDateFormat(patternS, localTO).format(
                SimpleDateFormat(patternS, locatFrom).parse(
                    st
                )
            ) ?: ""

        } catch (e: Exception) {

        }
        return st

    }

    fun convertFromFullTo24(st: String?): String {
        return convertFromToDate(st ?: "", FULL_DATE_PATTERN, TIME_PATTERN_24)
    }

    fun convertFromFullTo12(st: String?): String {
        return convertFromToDate(st ?: "", FULL_DATE_PATTERN, TIME_PATTERN_12)
    }

    fun convertFullDateToSimpleDateDDMMYY(date: String): String {
        return convertFromToDate(date, FULL_DATE_PATTERN, DATE_CLASSES)
    }

    fun convertFullDateToNormalDate(date: String): String {
        return convertFromToDate(date, FULL_DATE_PATTERN, DATE_PATTERN)
    }


    /**
     * Example: "01:30 PM" parses to 13:30 and comes out as "13:30:00". The am/pm marker must match
     * the default locale's strings, or the result is empty.
     */
    fun convert12to24Time(from: String): String {
        return convertFromToDate(from, TIME_PATTERN_12, TIME_PATTERN_24)
    }

    /**
     * The input has no date, so the date part of the result is the epoch day that SimpleDateFormat
     * assumes for missing fields.
     */
    fun conver12ToFull(from: String): String {
        return convertFromToDate(from, TIME_PATTERN_12, FULL_DATE_PATTERN)
    }

    /**
     * Examples: index 0 becomes 7 and gives "Sat"; index 1 gives "Sun". shortWeekdays has 8
     * entries, so index 8 and above, or any negative index, returns null.
     */
    fun getWeekDay(index: Int): String? {
        // Index 0 is mapped to 7 (Saturday); shortWeekdays is 1-based starting with Sunday
        val day = if (index == 0) 7 else index
        val days = DateFormatSymbols(Locale.US).shortWeekdays
        return days.getOrNull(day)
    }


    fun formatDataToFormat(date: String, format: String): String {

        val format1 = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS", Locale.getDefault())
        // Parsing with a ParsePosition returns null instead of throwing, and it stops after the
        // milliseconds, so a trailing 'Z' is ignored. A null result gives an empty string.
        val parsedDate = format1.parse(date, ParsePosition(0))

        val dateFormat = SimpleDateFormat(format, Locale.getDefault())

        return parsedDate?.let {
            (dateFormat.format(it))
        } ?: ""

    }

    fun formatDataToFormatNormal(date: String): String {
        return formatDataToFormat(date, DateTimeHelper.NORMAL_DATE_PATTERN_START_YEAR)
    }


    fun postDetailsDateForm(apiDate: String, context: Context): String {

        // apiDate must contain a 'T'; without it, dateSplit[1] throws. dateSplit[0] is expected to
        // be "yyyy-MM-dd".
        val dateSplit = apiDate.split("T").toTypedArray()
        var today = false
        var yesterday = false
        var convertedDate = ""
        // actualTime[0] holds the time text; isPM only reads its first two ':'-separated parts,
        // the hour and the minute.
        val actualTime = dateSplit[1].split("\\.").toTypedArray()
        if (isDateToday(dateSplit[0])) {
            today = true
            convertedDate = context.resources.getString(R.string.today) + " - " + isPM(
                actualTime[0].split(":").toTypedArray(), context
            )

        }
        // This check is independent of the one above, but one date cannot match both today and
        // yesterday.
        if (isDateYesterday(dateSplit[0])) {
            yesterday = true
            convertedDate = context.resources.getString(R.string.yesterday) + " - " + isPM(
                actualTime[0].split(":").toTypedArray(), context
            )
        }

        if (!today && !yesterday) {
            convertedDate = getDefaultDate(
                apiDate,
                actualTime[0].split(":").toTypedArray(),
                context
            )
        }

        return convertedDate

    }

    /**
     * Needs at least two elements. For example, ["13","30"] parses as 13:30 and is returned as
     * "01:30 PM" in an English locale. A parse failure is caught and returns an empty string.
     */
    fun isPM(time: Array<String>, context: Context?): String {
        var format = ""
        var sdf: SimpleDateFormat? = null
        try {
            sdf = SimpleDateFormat(
                "HH:mm",
                Locale.getDefault()
            )
            val dateObj = sdf.parse(time[0] + ":" + time[1])
            println(dateObj)
            sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
            format = sdf.format(dateObj)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return format
    }

    private fun isDateToday(date: String): Boolean {
        val calendar = Calendar.getInstance()
        val day = calendar[Calendar.DAY_OF_MONTH]
        // One is added because Calendar.MONTH is zero-based while the string's month starts at 1.
        // Non-numeric parts make toInt throw.
        val month = calendar[Calendar.MONTH] + 1
        val year = calendar[Calendar.YEAR]
        val assignDate = date.split("-").toTypedArray()
        if (assignDate[0].toInt() == year) {
            if (assignDate[1].toInt() == month) {
                if (assignDate[2].toInt() == day) {
                    return true
                }
            }
        }
        return false
    }

    private fun isDateYesterday(date: String): Boolean {
        val calendar = Calendar.getInstance()
        // Calendar.add rolls over month and year boundaries, so the first of a month compares
        // against the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val day = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH] + 1
        val year = calendar[Calendar.YEAR]
        val assignDate = date.split("-").toTypedArray()
        if (assignDate[0].toInt() == year) {
            if (assignDate[1].toInt() == month) {
                if (assignDate[2].toInt() == day) {
                    return true
                }
            }
        }
        return false
    }

    private fun getDefaultDate(apiDate: String, time: Array<String>, context: Context?): String {
//2019-08-11T13:30:00.000
        var date = ""
        val simpleDateFormat = SimpleDateFormat(
            FULL_DATE_PATTERN,
            Locale.getDefault()
        )
        val postedDate = SimpleDateFormat(
            "dd MMM yyyy HH:mm:ss Z",
            Locale.getDefault()
        )
        var s: String
        try {
            // The output looks like "dd MMM yyyy HH:mm:ss Z", with month names taken from the
            // default locale. A parse failure leaves s empty, and the method then returns an empty
            // string.
            s = postedDate.format(simpleDateFormat.parse(apiDate))
        } catch (e: ParseException) {
            e.printStackTrace()
            s = ""
        }
        if (s != "") {
            // Taking the text before the first ':' leaves "dd MMM yyyy HH". Dropping its last two
            // characters removes the hour and keeps the trailing space, so the result reads "dd
            // MMM yyyy - hh:mm a".
            s = s.split(":").toTypedArray()[0]
            s = s.substring(0, s.length - 2)
            val splitSpace = s.split(" ").toTypedArray()
            // Prefixes a zero when the day token is a single character, so the label keeps a
            // two-character day.
            if (splitSpace[0].length == 1) {
                s = "0$s"
            }
            date =
                "$s- ${isPM(time, context)}"
        }
        return date
    }

}
