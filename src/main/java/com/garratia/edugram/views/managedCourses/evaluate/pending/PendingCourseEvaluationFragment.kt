/*
 * Screen listing a managed course's pending assignments and quizzes, each in its own list whose
 * rows open a web page when tapped. The base fragment drives the flow: views and adapters are
 * built in initViews, the assignment load is requested in startLoadData, and results arrive in
 * onSuccess. onSuccess either fills the matching adapter or hides the empty section. Two flags
 * track whether each section is collapsed, and each toggle click flips its flag.
 */
package com.garratia.edugram.views.managedCourses.evaluate.pending

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadBaseFragment
import com.garratia.edugram.dataLayer.models.PendingAssignmentItem
import com.garratia.edugram.dataLayer.models.PendingAssignmentsResponse
import com.garratia.edugram.dataLayer.models.PendingQuizz
import com.garratia.edugram.dataLayer.models.PendingQuizzResponse
import com.garratia.edugram.util.IntentsHelper
import com.garratia.edugram.viewmodels.HomeSharedVM
import com.garratia.edugram.viewmodels.HomeViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PendingCourseEvaluationFragment : DataLoadBaseFragment<Any>() {

    private var adapterAssignments: PendingAssignmentAdapter? = null
    private var adapterQuizzes: PendingQuizzAdapter? = null
    private val sharedModel: HomeSharedVM by activityViewModels()
    private val homeViewModel: HomeViewModel by viewModels()

    /**
     * Both flags start false, meaning expanded. collapseHandle reads the value before it is
     * flipped, so a false flag hides the section.
     */
    var isAssignmentCollapsed = false
    var isQuizzesCollaped = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pending_gradings, container, false)
    }

    override fun initViews() {
        super.initViews()
        // The callback receives Any?, so the safe cast drops anything that is not an assignment; a
        // missing evaluation URL is passed on as an empty string.
        adapterAssignments = PendingAssignmentAdapter(listerner = {
            val data = it as? PendingAssignmentItem
            data?.let { IntentsHelper.openUrl(requireContext(), it.redirectUrls?.evaluateAssignment ?: "") }
        }).also {
            requireView().findViewById<RecyclerView>(R.id.rvAssignments).adapter = it
        }
        adapterQuizzes = PendingQuizzAdapter(listerner = {
            val data = it as? PendingQuizz
            data?.let { IntentsHelper.openUrl(requireContext(), data.webUrl ?: "") }
        }).also {
            requireView().findViewById<RecyclerView>(R.id.rvQizzes).adapter = it
        }
    }

    override fun setClickListners() {
        super.setClickListners()
        requireView().findViewById<ImageView>(R.id.imToggleAssignments).setOnClickListener {
            // The old flag decides the result. For example, false hides the container and shows
            // the expand icon, then the flag becomes true.
            collapseHandle(isAssignmentCollapsed, container = requireView().findViewById<LinearLayout>(R.id.assignmentContainer), toggle = requireView().findViewById<ImageView>(R.id.imToggleAssignments))
            isAssignmentCollapsed = !isAssignmentCollapsed
        }

        requireView().findViewById<ImageView>(R.id.imToggleQuizzes).setOnClickListener {
            collapseHandle(isQuizzesCollaped, container = requireView().findViewById<LinearLayout>(R.id.quizzContainer), toggle = requireView().findViewById<ImageView>(R.id.imToggleQuizzes))
            isQuizzesCollaped = !isQuizzesCollaped
        }
    }

    private fun collapseHandle(state: Boolean, container: LinearLayout?, toggle: ImageView) {
        // true shows the container with the collapse icon and false hides it with the expand icon;
        // a null container only changes the icon.
        val (vis, imId) = if (state) Pair(View.VISIBLE, R.drawable.ic_collapse_section) else Pair(View.GONE, R.drawable.ic_expand_section)
        container?.visibility = vis
        toggle.setImageResource(imId)
    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        listOf<View>(
                requireView().findViewById<View>(R.id.hi),
                requireView().findViewById<View>(R.id.imToggleAssignments)
        ).forEach {
            // Each skeleton is shown and then hidden at once, so it starts hidden and is kept in
            // skeltonList.
            skeltonList.add(Skeleton.bind(it).load(R.layout.skelton_simple_item).show().apply {
                hide()
            })

        }

    }

    override fun startLoadData() {
        // Without a managed course the fixed id 8 is used. Only the assignment request is made
        // here; the stream is subscribed on the io scheduler and observed on the main thread.
        val courseId = sharedModel.managegCourse?.course_id ?: 8
        homeViewModel.loadPendingAssignment(courseId)
        homeViewModel.pendingAssignmentObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        // A quiz response with no items hides the whole quiz group rather than showing an empty
        // list.
        if (t is PendingQuizzResponse) {
            if (t.data.isEmpty())
                requireView().findViewById<Group>(R.id.gQuizzes).visibility = View.GONE
            else
                adapterQuizzes?.updateDataSet(t.data)
        } else if (t is PendingAssignmentsResponse) {
            // Only a non-null empty list hides the assignment group and shows the noItems text.
            // Otherwise the container is made visible again before the rows are replaced.
            if (t.data?.isEmpty() == true) {
                requireView().findViewById<Group>(R.id.gAssignment).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.noItems)?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.assignmentContainer).visibility = View.VISIBLE
                adapterAssignments?.updateDataSet(t.data)
            }
        }
    }

}
