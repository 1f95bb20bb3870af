/*
 * Shows a managed course's graded assignments and quizzes in two collapsible sections whose rows
 * open a web page when tapped. initViews builds both adapters and setClickListners wires the two
 * section toggles. startLoadData requests graded assignments and subscribes the base observer to
 * the view model's stream. Results arrive in the Any-typed onSuccess, which tells the two response
 * types apart by runtime checks. Each result fills its own adapter, or hides its own section when
 * the list is empty.
 */
package com.garratia.edugram.views.managedCourses.evaluate.graded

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
import com.garratia.edugram.dataLayer.models.GradedAssignmentItem
import com.garratia.edugram.dataLayer.models.GradedAssignmentResponse
import com.garratia.edugram.dataLayer.models.GradedQuizz
import com.garratia.edugram.dataLayer.models.GradedQuizzResponse
import com.garratia.edugram.util.IntentsHelper
import com.garratia.edugram.viewmodels.HomeSharedVM
import com.garratia.edugram.viewmodels.HomeViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Typed as Any because onSuccess must accept both GradedQuizzResponse and GradedAssignmentResponse
 * through one callback.
 */
class GradedCourseEvaluationFragment : DataLoadBaseFragment<Any>() {

    /**
     * Both adapters stay null until initViews runs; onSuccess calls them with safe calls, so data
     * arriving earlier would be dropped silently.
     */
    private var adapterAssignments: GradedAssignmentAdapter?= null
    private var adapterQuizzes : GradedQuizzAdapter?=null

    /**
     * Scoped to the activity, so it carries the managed course chosen elsewhere; homeViewModel
     * below lives only as long as this fragment.
     */
    private val sharedModel: HomeSharedVM by activityViewModels()
    private val homeViewModel: HomeViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_graded, container, false)
    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        // Only the view with id hi and the assignments toggle get skeleton placeholders; the quiz
        // section gets none.
        val views = listOf( requireView().findViewById<View>(R.id.hi),
        requireView().findViewById<View>(R.id.imToggleAssignments))
        views.forEach {

            // each skeleton screen is registered in its hidden state
            skeltonList.add(Skeleton.bind(it)
                .load(R.layout.skelton_simple_item)
                .show().apply {
                    hide()
                })

        }
    }

    override fun initViews() {
        super.initViews()
        adapterAssignments = GradedAssignmentAdapter {
            // Taps arrive as Any; anything that is not a GradedAssignmentItem is ignored, and a
            // missing attachment URL is passed on as an empty string rather than skipped.
            val item =(it as? GradedAssignmentItem)
            item?.let {

                IntentsHelper.openUrl(requireContext(), it.assignment?.attachmentUrl?:"")
            }
        }.also { requireView().findViewById<RecyclerView>(R.id.rvAssignments).adapter = it }

        adapterQuizzes = GradedQuizzAdapter {
            val item =(it as? GradedQuizz)
            item?.let {

                // A quiz with no webUrl still triggers openUrl, with an empty string.
                IntentsHelper.openUrl(requireContext(), it.webUrl?:"")
            }
        }.also { requireView().findViewById<RecyclerView>(R.id.rvQizzes).adapter = it }
    }

    /**
     * Both flags start false, meaning the section is expanded; each click passes the current value
     * to collapseHandle and only then flips it.
     */
    var isAssignmentCollapsed =false
    var isQuizzesCollaped =false
    override fun setClickListners() {
        super.setClickListners()
        requireView().findViewById<ImageView>(R.id.imToggleAssignments)
            .setOnClickListener {
                collapseHandle(isAssignmentCollapsed,requireView().findViewById<LinearLayout>(R.id.assignmentContainer),requireView().findViewById<ImageView>(R.id.imToggleAssignments))
                isAssignmentCollapsed = !isAssignmentCollapsed
            }
        requireView().findViewById<ImageView>(R.id.imToggleQuizzes)
            .setOnClickListener {
                collapseHandle(isQuizzesCollaped,requireView().findViewById<LinearLayout>(R.id.quizzContainer),requireView().findViewById<ImageView>(R.id.imToggleQuizzes))
                isQuizzesCollaped = !isQuizzesCollaped
            }
    }

    /**
     * state is the collapsed flag as it was before the click. For example, the first click passes
     * false, which sets the container to GONE and shows the expand icon. The flag then becomes
     * true, so the next click restores VISIBLE and the collapse icon.
     */
    private fun collapseHandle(state: Boolean,container: LinearLayout?,toggle:ImageView) {
        val (visibility,drawableId) =
            if (state) Pair(View.VISIBLE, R.drawable.ic_collapse_section)
            else Pair(View.GONE, R.drawable.ic_expand_section)
        container?.visibility = visibility
        toggle.setImageResource(drawableId)
    }

    override fun startLoadData() {
        // Falls back to course id 8 when the shared model holds no managed course or course id.
        homeViewModel.loadGradedAssignment(sharedModel.managegCourse?.course_id?:8)
        // The stream is subscribed on the IO scheduler and delivers on the main thread, which
        // onSuccess needs because it changes views.
        homeViewModel.gradedAssignmentObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getObserver())
    }

    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        if(t is GradedQuizzResponse){
            // An empty quiz list hides the whole quiz group; unlike the assignments branch, no
            // empty-state text is shown.
            if(t.data.isEmpty())
                requireView().findViewById<Group>(R.id.gQuizzes).visibility = View.GONE
            else
                adapterQuizzes?.updateDataSet(t.data)
        } else if(t is GradedAssignmentResponse){
            if(t.data.isEmpty()) {
                requireView().findViewById<Group>(R.id.gAssignment).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.noItems)?.visibility = View.VISIBLE
            }
            else {
                // The container is made visible explicitly, so arriving data reopens the
                // assignments section even if it was collapsed.
                requireView().findViewById<LinearLayout>(R.id.assignmentContainer).visibility = View.VISIBLE
                adapterAssignments?.updateDataSet(t.data)

            }
        }

    }


}
