package com.garratia.edugram.views.course_details.myevalutions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garratia.edugram.baseclasses.BaseViewPager2
import com.garratia.edugram.dataLayer.models.Evaluation
import com.garratia.edugram.util.toStr

class EvalutionsVPAdapter(actviity: FragmentActivity,evalution: Evaluation):BaseViewPager2(actviity) {

    private val bundel: Bundle = bundleOf("EVA_obj" to evalution.toStr())
    override val mFragmentList:List<Fragment> =
        listOf(
            AssignmentTabFragment.newInstance(evalution),
            EvaluationTabFragment.newInstance(evalution),
            EvaluationTabFragment.newInstance(evalution)
        ).onEach {
            it.arguments = bundel
        }
}
