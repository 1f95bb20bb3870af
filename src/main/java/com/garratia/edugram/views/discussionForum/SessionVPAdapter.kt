/*
 * Feeds ViewPager2 from a caller-built list of fragments, one page per entry, in list order.
 */
package com.garratia.edugram.views.discussionForum

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class SessionVPAdapter(activity: FragmentActivity, private val mFragmentList: ArrayList<Fragment>) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return mFragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Hands back the existing instance instead of building a new one, so position must lie
        // within the list.
        return mFragmentList[position]
    }
}
