/*
 * Supplies three pages for an evaluation: the assignment page, then two evaluation pages. All
 * three are built from the same Evaluation when the adapter is created.
 */
package com.garratia.edugram.views.course_details.myevalutions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garratia.edugram.baseclasses.BaseViewPager2
import com.garratia.edugram.dataLayer.models.Evaluation

class EvalutionsVPAdapter(actviity: FragmentActivity,evalution: Evaluation):BaseViewPager2(actviity) {

    override val mFragmentList:List<Fragment> =
        listOf(
            AssignmentTabFragment.newInstance(evalution),
            EvaluationTabFragment.newInstance(evalution),
            EvaluationTabFragment.newInstance(evalution)
        )
}
