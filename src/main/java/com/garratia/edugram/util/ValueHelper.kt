/*
 * Formats video playback times for display. Each second count is turned into text by the YouTube
 * player library's time formatter and left-padded with zeros to five characters. Both results are
 * then placed into the videoTime string resource.
 */
package com.garratia.edugram.util

import android.widget.TextView
import com.garratia.edugram.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.utils.TimeUtilities

class ValueHelper{
    companion object{
        fun fromSecondToString(seconds: Float): String{
            // Padding only lengthens short results: a four-character "5:07" becomes "05:07", while
            // strings of five or more characters are unchanged.
            return TimeUtilities.formatTime(seconds).padStart(5, '0')
        }
        fun formatVideoTimeString(view: TextView, currentSeconds: Float, totalSeconds: Float){
            val startTime = fromSecondToString(currentSeconds)
            val endTime = fromSecondToString(totalSeconds)
            view.text = view.context.getString(R.string.videoTime, startTime, endTime)

        }
    }
}
