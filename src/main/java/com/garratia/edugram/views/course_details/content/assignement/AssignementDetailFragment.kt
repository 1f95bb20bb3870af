/*
 * Shows one assignment taken from the activity-scoped CourseDetailsSharedVM: its title in the
 * header, its body text and, when it has an attachment URL, an attachment group that opens that
 * URL. The header is given a lambda that opens a bottom sheet with a single upload entry, and
 * choosing it shows AssignmentSubmissionFragment. The assignment is read once from the shared
 * model and cached, so every view step uses the same instance.
 */
package com.garratia.edugram.views.course_details.content.assignement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.activityViewModels

import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadWithHeaderBaseFragment
import com.garratia.edugram.dataLayer.models.Assignment
import com.garratia.edugram.dataLayer.models.BottomItem
import com.garratia.edugram.dataLayer.models.CourseAssignement
import com.garratia.edugram.util.IntentsHelper
import com.garratia.edugram.util.addToBag
import com.garratia.edugram.util.defaultSubObserve
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM
import com.garratia.edugram.views.custom.BaseBottomSheetListFragment

class AssignementDetailFragment : DataLoadWithHeaderBaseFragment<CourseAssignement>() {

    private val sharedModel: CourseDetailsSharedVM by activityViewModels()
    /**
     * Lazy, so the value is fixed at first access; if the shared model has no assignment, the
     * title and body below end up null.
     */
    val assignment : Assignment? by lazy { sharedModel.assignment }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_assignement_detail, container, false)
    }

    override fun initViews() {
        view?.findViewById<Button>(R.id.tvDetailsAction)?.text = getString(R.string.view_requirements)
        handleHeader(
            false,
            null,
            assignment?.title,
            R.drawable.ic_more,
            null,
            null
        ) {
            moreOptionsShow()
        }

        requireView().findViewById<TextView>(R.id.tvAssignementContent).text = assignment?.body
    }

    override fun setClickListners() {
        super.setClickListners()
        val url = assignment?.attachmentUrl ?: ""
        // A null URL becomes "", so a missing or whitespace-only URL adds no listeners and leaves
        // the attachment group at its layout visibility.
        if (!url.isBlank()) {
            requireView().findViewById<View>(R.id.groupAttachment).visibility = View.VISIBLE

            view?.let {
                // The text and the icon both open the same URL, so either one can be tapped.
                it.findViewById<TextView>(R.id.tvAssignmentPDF)?.setOnClickListener {
                    IntentsHelper.openUrl(requireContext(), url)
                }

                it.findViewById<ImageView>(R.id.icon)?.setOnClickListener {
                    IntentsHelper.openUrl(requireContext(), url)
                }
            }
        }
    }

    private fun moreOptionsShow() {
        val uploadAssignment = getString(R.string.upload_Assignemnt)
        val bottomSheet = BaseBottomSheetListFragment.newInstance(
            listOf(
                BottomItem(0,  R.drawable.ic_upload_assigemnts,uploadAssignment)
            )
        )
        // Any selection opens the submission screen, since the item id is never checked. The
        // subscription goes into bag so it is disposed together with the fragment's other
        // subscriptions.
        bottomSheet.onItemSelected.defaultSubObserve().subscribe {
            show(AssignmentSubmissionFragment())
        }.addToBag(bag)
        // The sheet is attached through the activity's fragment manager, not this fragment's child
        // manager.
        bottomSheet.start(requireActivity().supportFragmentManager)
    }

}
