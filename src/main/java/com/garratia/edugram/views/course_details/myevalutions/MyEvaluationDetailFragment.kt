package com.garratia.edugram.views.course_details.myevalutions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import com.garratia.edugram.dataLayer.models.Evaluation
import com.garratia.edugram.util.toObject

private const val ARG_PARAM1 = "EVA_obj"


/**
 * A simple [Fragment] subclass.
 * Use the [MyEvaluationDetailFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MyEvaluationDetailFragment : BaseHeaderFragment<Unit>() {
    private val evalution by lazy<Evaluation?> {
        requireArguments().getString(ARG_PARAM1)?.toObject(Evaluation::class.java)
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_evaluation_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = evalution?.assignment?.title
        handleHeader(title = title)
        initBody()
    }

    private fun initBody() {
        val adapter = EvalutionsVPAdapter(requireActivity(), evalution!!)
        requireView().findViewById<ViewPager2>(R.id.evalutionVP).adapter = adapter
        val tabTitles = listOf<String>(getString(R.string.evalution_assigment_tab), getString(R.string.evalution_submission_tab), getString(R.string.evalution_tab))

        TabLayoutMediator(view?.findViewById<TabLayout>(R.id.tabs)!!, view?.findViewById<ViewPager2>(R.id.evalutionVP)!!) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 The evaluation serialized as a string.
         * @return A new instance of fragment MyEvaluationDetailFragment.
         */
        @JvmStatic
        fun newInstance(param1: String) =
                MyEvaluationDetailFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                    }
                }
    }
}
