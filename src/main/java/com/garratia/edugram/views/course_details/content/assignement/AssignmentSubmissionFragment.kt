/*
 * Upload screen for the assignment held in the shared CourseDetailsSharedVM. The action button
 * opens the assignment's deliverAssignment redirect URL. Loading fetches nothing: after a delay it
 * reports an empty list, which shows the no-items label.
 */
package com.garratia.edugram.views.course_details.content.assignement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.activityViewModels

import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadWithHeaderBaseFragment
import com.garratia.edugram.util.IntentsHelper
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM

class AssignmentSubmissionFragment : DataLoadWithHeaderBaseFragment<List<String>>() {

    private val sharedModel: CourseDetailsSharedVM by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_assignment_submission, container, false)
    }

    override fun initViews() {
        super.initViews()
        handleHeader(false , null , sharedModel.assignment?.title , null , null , null, null)
        view?.findViewById<Button>(R.id.tvDetailsAction)?.text = getString(R.string.upload_submission)
    }


    override fun setClickListners() {
        super.setClickListners()
        view?.findViewById<Button>(R.id.tvDetailsAction)?.setOnClickListener {
            // Read on each click, so it uses the shared model's current assignment. A missing
            // assignment or redirect URL passes "" to openUrl.
            val url = sharedModel.assignment?.redirectUrls?.deliverAssignment ?: ""
            IntentsHelper.openUrl(requireContext(), url)
        }
    }

    override fun startLoadData() {
        super.startLoadData()
        // Report an empty submission list after a short delay
        view?.findViewById<Button>(R.id.tvDetailsAction)?.postDelayed({
            // Guards against the view being destroyed during the 1200 ms wait, since onSuccess
            // calls requireView.
            if (view != null) onSuccess(listOf())
        }, 1200L)
    }

    override fun onSuccess(t: List<String>) {
        super.onSuccess(t)
        // A non-empty list leaves tvNoItems at its layout visibility.
        if (t.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tvNoItems).visibility = View.VISIBLE
        }
    }
}
