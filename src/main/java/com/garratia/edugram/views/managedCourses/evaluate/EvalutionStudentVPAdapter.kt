/*
 * Supplies the evaluation pager's two pages: the pending list at position 0 and the graded list at
 * position 1. This order matches the tab titles in EvaluateStudentsFragment.
 */
package com.garratia.edugram.views.managedCourses.evaluate

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garratia.edugram.baseclasses.BaseViewPager2
import com.garratia.edugram.views.managedCourses.evaluate.graded.GradedCourseEvaluationFragment
import com.garratia.edugram.views.managedCourses.evaluate.pending.PendingCourseEvaluationFragment

class EvalutionStudentVPAdapter(actviity:FragmentActivity): BaseViewPager2(actviity){
    override val mFragmentList = listOf<Fragment>(PendingCourseEvaluationFragment() , GradedCourseEvaluationFragment())
}
