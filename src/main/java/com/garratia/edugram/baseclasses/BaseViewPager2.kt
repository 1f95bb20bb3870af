/*
 * Feeds a fixed fragment list to ViewPager2, so the page count and each page's fragment come
 * straight from the subclass's mFragmentList by position.
 */
package com.garratia.edugram.baseclasses

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class BaseViewPager2(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = mFragmentList.size

    override fun createFragment(position: Int): Fragment = mFragmentList[position]

    abstract val mFragmentList: List<Fragment>
}
