/*
 * Fixes the course detail pager to four pages, in this order: about, content, instructors and
 * reviews. It does this by filling the fragment list that the base pager adapter declares.
 */
package com.garratia.edugram.views.course_details

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.garratia.edugram.baseclasses.BaseViewPager2
import com.garratia.edugram.views.course_details.about.CourseAboutFragment
import com.garratia.edugram.views.course_details.content.CourseContentFragment
import com.garratia.edugram.views.course_details.reviews.CourseReviewsFragment

import unnamed.CourseInstructorsFragment

public class CourseVPAdapter2(actviity: FragmentActivity) : BaseViewPager2(actviity) {
    /**
     * These fragments are created once, when the adapter is built, so the same four instances back
     * positions 0 to 3 for as long as the adapter exists.
     */
    override val mFragmentList: List<Fragment> = listOf(
            CourseAboutFragment(),
            CourseContentFragment(),
            CourseInstructorsFragment(),
            CourseReviewsFragment()
    )
}
