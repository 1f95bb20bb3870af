/*
 * Shows the profile screen: it inflates its layout, sets the header title and links a two-page
 * pager to a tab strip. Tab titles come from a list indexed by pager position, so that list's
 * order must match the adapter's page order (account, then courses).
 */
package com.garratia.edugram.views.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import kotlinx.android.synthetic.main.fragment_profile.*

class ProfileFragment : BaseHeaderFragment<Unit>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleHeader(title = getString(R.string.profile))
        initBody()
    }

    private fun initBody() {
        val adapter = ProfileVPAdapter(requireActivity())
        profileVP.adapter = adapter
        val tabTextTitles = listOf(getString(R.string.accountTab), getString(R.string.coursesTab))
        // The mediator calls the lambda once per page position, so position 0 gets the account
        // title and 1 the courses title; a third adapter page would index past this list.
        TabLayoutMediator(tabs, profileVP) { tab, position -> tab.text = tabTextTitles[position] }.attach()
    }
}
