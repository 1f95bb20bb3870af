/*
 * Switches an activity between an immersive landscape mode and a portrait mode with the system
 * bars shown. enterFullScreen and exitFullScreen mirror each other. Both set the orientation and
 * the decor view's system UI flags. When the activity is a CourseDetailActivity, they also hide or
 * show its footer, header and tabs, and lock or unlock swiping on its course pager. The two calls
 * are meant to be used as a pair: exit restores exactly what enter hid, not whatever state came
 * before.
 */
package com.garratia.edugram.util

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.garratia.edugram.R
import com.garratia.edugram.views.course_details.CourseDetailActivity

object FullScreenHelper {
    fun enterFullScreen(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        hideSystemUi(activity.window.decorView)
        // Only a CourseDetailActivity has these views toggled; any other activity gets only the
        // orientation and system bar changes.
        if (activity is CourseDetailActivity) {
            val footer = activity.findViewById<View>(R.id.footer)
            footer.visibility = View.GONE

            val header = activity.findViewById<View>(R.id.header)
            header.visibility = View.GONE

            val tabLayout = activity.findViewById<TabLayout>(R.id.tabs)
            tabLayout.visibility = View.GONE

            val viewPager = activity.findViewById<ViewPager2>(R.id.courseViewPager)
            // With user input off, a horizontal swipe cannot page away while the content fills the
            // screen, but the pager can still be moved from code.
            viewPager.isUserInputEnabled = false
        }
    }
    fun exitFullScreen(activity: Activity) {
        showSystemUi(activity.window.decorView)
        // This always forces portrait, so an activity that was in another orientation before
        // entering full screen does not return to it.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (activity is CourseDetailActivity) {
            val footer = activity.findViewById<View>(R.id.footer)
            footer.visibility = View.VISIBLE

            val header = activity.findViewById<View>(R.id.header)
            header.visibility = View.VISIBLE

            val tabLayout = activity.findViewById<TabLayout>(R.id.tabs)
            tabLayout.visibility = View.VISIBLE

            val viewPager = activity.findViewById<ViewPager2>(R.id.courseViewPager)
            viewPager.isUserInputEnabled = true
        }
    }
    /**
     * A null view is ignored. The LAYOUT flags let content draw behind the bars without a
     * re-layout when they toggle. IMMERSIVE_STICKY lets an edge swipe show the bars only briefly
     * before they hide again.
     */
    fun hideSystemUi(mDecorView: View?) {
        if (mDecorView != null) {
            mDecorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN  // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    fun showSystemUi(mDecorView: View?) {
        // Setting LAYOUT_STABLE alone clears every hide and fullscreen flag set by hideSystemUi,
        // so both bars come back.
        if (mDecorView != null)
            mDecorView!!.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }
}
