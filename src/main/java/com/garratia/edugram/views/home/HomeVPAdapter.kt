/*
 * Supplies the home screen's pager with five fixed pages, in order: home, learning courses, cart,
 * notifications and more. Each fragment is created once when the adapter is built, and the home
 * fragment receives the deep-link type and id.
 */
package com.garratia.edugram.views.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.garratia.edugram.views.cart.CartFragment
import com.garratia.edugram.views.home.home_tab.HomeFragment
import com.garratia.edugram.views.home.notification.NotificationFragment
import com.garratia.edugram.views.mylearning.mycourses.LearningCoursesFragment

class HomeVPAdapter (fragmentManager: FragmentManager?,type:String?,id:String?) :
    FragmentStatePagerAdapter(fragmentManager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val mFragmentList = listOf(
        HomeFragment.newInstance(type,id),
        LearningCoursesFragment(),
        CartFragment(),
        NotificationFragment(),
        MoreFragment())


    override fun getItem(position: Int): Fragment {
        return (mFragmentList[position])
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }
}
