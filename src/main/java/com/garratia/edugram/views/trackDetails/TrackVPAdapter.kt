/*
 * Supplies the track screen's pager with its pages, in the same order as the about, content and
 * reviews tab titles.
 */
package com.garratia.edugram.views.trackDetails

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.garratia.edugram.baseclasses.BaseViewPager2
import com.garratia.edugram.views.trackDetails.about.TrackAboutFragment
import com.garratia.edugram.views.trackDetails.content.TrackContentFragment
import com.garratia.edugram.views.trackDetails.reviews.TrackReviewsFragment

class TrackVPAdapter(actviity: FragmentActivity) : BaseViewPager2(actviity) {

    /**
     * All three fragments are created once when the adapter is constructed, and the list order
     * sets each tab's position.
     */
    override val mFragmentList: List<Fragment> = listOf(
        TrackAboutFragment(), TrackContentFragment(), TrackReviewsFragment()
    )
}
