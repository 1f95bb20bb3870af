/*
 * Shows the evaluate-students screen. It inflates the layout, sets the header title, and then
 * pairs a two-page ViewPager2 with tabs for pending and graded evaluations.
 */
package com.garratia.edugram.views.managedCourses.evaluate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseHeaderFragment

class EvaluateStudentsFragment  : BaseHeaderFragment<Unit>(){
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.
        inflate(R.layout.fragment_my_evaluation_detail,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    handleHeader(title = getString(R.string.evaluate_students))
        initBody()

    }


    private fun initBody(){
        val adapter=EvalutionStudentVPAdapter(requireActivity())
        requireView().findViewById<ViewPager2>(R.id.evalutionVP).adapter=adapter
        val titles= listOf(getString(R.string.pending) , getString(R.string.graded))

        // attach() needs the pager's adapter to be set already, which happens just above. Titles
        // are indexed by page position, so their order must match the adapter's fragment order,
        // with pending first.
        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tabs), requireView().findViewById<ViewPager2>(
            R.id.evalutionVP
        )){tab , postion->
            tab.text= titles[postion]
        }.attach()

    }
}
