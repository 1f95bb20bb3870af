/*
 * Shows the grade and feedback of an evaluation on its own page. As in the assignment page, the
 * Evaluation travels in the arguments as a string and is parsed lazily. Once the view is created,
 * setItems picks the grade text and its style from the evaluation status and fills the synthetic
 * view references.
 */
package com.garratia.edugram.views.course_details.myevalutions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.airbnb.paris.extensions.style
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseFragment
import com.garratia.edugram.dataLayer.models.Evaluation
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.toObject
import com.garratia.edugram.util.toStr
import kotlinx.android.synthetic.main.fragment_evalution_fragment.*

class EvaluationTabFragment : BaseFragment<Evaluation>() {

    // Unlike the assignment page, a missing argument throws here through !! instead of yielding
    // null.
    private val evaluation by lazy {
        requireArguments().getString(AppConstants.EVALUATION_OJECT)!!.toObject(Evaluation::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance(evaluation: Evaluation) = EvaluationTabFragment().apply {
            arguments = bundleOf(AppConstants.EVALUATION_OJECT to evaluation.toStr())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_evalution_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after the view exists, because the synthetic tvGradeValue and feedbackContent
        // resolve against it.
        setItems()
    }

    private fun setItems() {
        val failStr  = getString(R.string.fail)
        val passStr = getString(R.string.pass)
        // Only a status value of exactly "fail" takes the fail branch; any other value, or a null
        // status, shows pass. The grade goes into R.string.assState as a Double, or as null when
        // absent.
        val tp = if(evaluation.assignment_evaluation?.status?.value=="fail") {
            Pair(
                getString(
                    R.string.assState,
                    evaluation.assignment_evaluation?.grade?.toDouble(),
                    failStr
                ),
                R.style.evalutionGradeValue_fail
            )
        }else{
            Pair(getString(R.string.assState,
                evaluation.assignment_evaluation?.grade?.toDouble(),
                passStr), R.style.evalutionGradeValue_pass)
        }
        tvGradeValue.text = tp.first
        tvGradeValue.style(tp.second)
        feedbackContent.text = evaluation.assignment_evaluation?.feedback
    }
}
