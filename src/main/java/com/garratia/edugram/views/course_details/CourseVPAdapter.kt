/*
 * Feeds a ViewPager2 from a fragment list that setData replaces. The pager reads the page count
 * from getItemCount and asks createFragment for each page by position.
 */
package com.garratia.edugram.views.course_details

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

public class CourseVPAdapter(actviity: FragmentActivity) : FragmentStateAdapter(actviity) {
    private val mFragmentList: MutableList<Fragment> = mutableListOf()


    override fun getItemCount(): Int {
        return mFragmentList.size
    }

    /**
     * The position must be less than getItemCount, or the list lookup throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment {
        return mFragmentList[position]
    }

    fun setData(ffragments: List<Fragment>) {
        mFragmentList.clear()
        mFragmentList.addAll(ffragments)
    }
}
