/*
 * Hosts the My Learning screen: it inflates a layout with a ViewPager2 and a tab strip, fills the
 * pager from MyLearningVPAdapter and links the tabs to the pager through TabLayoutMediator. Setup
 * runs in onViewCreated, once the synthetic view references can be resolved.
 */
package com.garratia.edugram.views.mylearning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import kotlinx.android.synthetic.main.fragment_my_learning.*

class MyLearningFragment : BaseHeaderFragment<Unit>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_learning, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBody()
    }

    private fun initBody() {
        val adapter = MyLearningVPAdapter(requireActivity())
        myLearningVP.adapter = adapter
        // Titles are picked by page position, so index 0 labels the first adapter page and index 1
        // the second.
        val tabTitles = listOf(getString(R.string.Courses), getString(R.string.Tracks))
        TabLayoutMediator(tabsLearning, myLearningVP) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
    }
}
