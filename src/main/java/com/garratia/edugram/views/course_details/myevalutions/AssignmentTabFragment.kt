/*
 * Shows the assignment attached to an evaluation: its title, due date and body, plus a link to its
 * attachment. newInstance serialises the Evaluation into the arguments with toStr, and the lazy
 * assig property parses it back with toObject on first use. The parsed assignment fills the text
 * views in initViews, and both the icon and the PDF label open the attachment URL. Skeleton
 * placeholders for the same views are bound, hidden at once, and kept in skeltonList.
 */
package com.garratia.edugram.views.course_details.myevalutions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseFragment
import com.garratia.edugram.dataLayer.models.AssigDetails
import com.garratia.edugram.dataLayer.models.Evaluation
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.IntentsHelper
import com.garratia.edugram.util.toObject
import com.garratia.edugram.util.toStr

class AssignmentTabFragment:BaseFragment<AssigDetails>() {
    /**
     * requireArguments throws if the fragment was built without arguments. A missing string or a
     * null assignment gives null here, so each field shows nothing instead of failing.
     */
    private val assig :AssigDetails? by lazy {
        requireArguments().getString(AppConstants.EVALUATION_OJECT)?.toObject(Evaluation::class.java)?.assignment
    }

    companion object {
        @JvmStatic
        fun newInstance(evaluation: Evaluation) = AssignmentTabFragment().apply {
              // Only the string form is stored, so the page receives a parsed copy rather than the
              // caller's object.
              arguments = bundleOf(AppConstants.EVALUATION_OJECT to evaluation.toStr())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_assignement_tab, container, false)
    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        // Each small field gets the simple skeleton layout; it is shown and then hidden straight
        // away, so it is only stored for later use.
        listOf(
            view?.findViewById<View>(R.id.tvAssignmentTitleEvaluation),
            view?.findViewById<View>(R.id.dueHeader),
            view?.findViewById<View>(R.id.dueDateValue),
            view?.findViewById<View>(R.id.icon),
            view?.findViewById<View>(R.id.tvAssignmentPDF)).forEach{v->
            val viewSkeletonScreen = Skeleton.bind(v)
            .load(R.layout.skelton_simple_item)
                .show()
            viewSkeletonScreen?.hide()
            skeltonList.add(viewSkeletonScreen!!)
        }


        // The body text gets the large skeleton layout instead of the simple one.
        val viewSkeletonScreen = Skeleton.bind(view?.findViewById<View>(R.id.tvAssignementContent))
            .load(R.layout.skelton_item_large)
            .show()
        viewSkeletonScreen?.hide()
        skeltonList.add(viewSkeletonScreen!!)
    }

    override fun initViews() {
        view?.findViewById<TextView>(R.id.tvAssignmentTitleEvaluation)?.let { it.text = assig?.title }
        view?.findViewById<TextView>(R.id.dueDateValue)?.let { it.text = assig?.due_date }
        view?.findViewById<TextView>(R.id.tvAssignementContent)?.let { it.text = assig?.body }

        // view!! throws if initViews runs before the view exists or after it is destroyed.
        view!!.findViewById<ImageView>(R.id.icon).setOnClickListener {
            openPdf(assig?.attachment_url)
        }

        view!!.findViewById<TextView>(R.id.tvAssignmentPDF).setOnClickListener {
            openPdf(assig?.attachment_url)
        }


    }


    private fun openPdf(pdfUrl: String?){
        // With a null URL a tap does nothing.
        pdfUrl?.let {
            IntentsHelper.openUrl(requireContext(),it)
        }
    }
}
