/*
 * Shows the grade of a single CourseEvaluation, which arrives as a serialized string in the
 * arguments. The grade text is built from the score and a pass or fail label, and the TextView
 * gets a style that matches the result.
 */
package com.garratia.edugram.views.course_details.myevalutions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.paris.extensions.style
import com.garratia.edugram.R
import com.garratia.edugram.dataLayer.models.CourseEvaluation
import com.garratia.edugram.util.toObject

/**
 * Has the same value as the key the detail fragment uses for its evaluation argument.
 */
private const val ARG_PARAM2 = "EVA_obj"

class SubmissionTabFragment : Fragment() {
    /**
     * Parsed on first access. It is null when the argument is absent.
     */
    val evalution by lazy<CourseEvaluation?> {
        requireArguments().getString(ARG_PARAM2)?.toObject(CourseEvaluation::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_evalution_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fail = getString(R.string.fail)
        val pass = getString(R.string.pass)

        // A score of 50 or more counts as a pass
        val result = if (50 <= (evalution?.score ?: 0))
            // A score of 50 picks the pass text and style, while 49 picks fail. A null score
            // counts as 0 for the choice, so it fails, but the raw null is still what gets
            // formatted into the text.
            Pair<String, Int>(getString(R.string.assState, evalution?.score, pass), R.style.evalutionGradeValue_pass)
        else
            Pair<String, Int>(getString(R.string.assState, evalution?.score, fail), R.style.evalutionGradeValue_fail)
        requireView().findViewById<TextView>(R.id.tvGradeValue).text = result.first
        // Applies the chosen style resource through the Paris style extension.
        requireView().findViewById<TextView>(R.id.tvGradeValue).style(result.second)
    }
}
