/*
 * Supplies the pages of the My Learning pager as a fixed list of fragments handed to
 * BaseViewPager2.
 */
package com.garratia.edugram.views.mylearning

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garratia.edugram.baseclasses.BaseViewPager2
import com.garratia.edugram.views.mylearning.mycourses.LearningCoursesFragment

class MyLearningVPAdapter(actviity: FragmentActivity) : BaseViewPager2(actviity) {
    /**
     * List order is page order in the pager.
     */
    override val mFragmentList: List<Fragment> = listOf(
        LearningCoursesFragment()
    )
}
