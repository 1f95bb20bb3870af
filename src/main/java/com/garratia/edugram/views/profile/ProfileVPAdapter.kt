/*
 * Supplies the profile pager with a fixed list of two pages, account first and courses second,
 * matching the tab titles set by the profile screen.
 */
package com.garratia.edugram.views.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garratia.edugram.baseclasses.BaseViewPager2
import com.garratia.edugram.views.profile.account.AccountFragment
import com.garratia.edugram.views.profile.courses.MyCoursesFragment

class ProfileVPAdapter(actviity: FragmentActivity) : BaseViewPager2(actviity) {

    /**
     * Both fragments are created when the adapter is constructed.
     */
    override val mFragmentList: List<Fragment> = listOf(
            AccountFragment(),
            MyCoursesFragment()
    )
}
