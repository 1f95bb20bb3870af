/*
 * Shows a course's assignments as a list and loads them through CourseDetailsViewModel, using the
 * course id held in the activity-scoped shared model. The base fragment's hooks drive the flow:
 * initViews sets up the header and adapter, addLoadersSkelton registers a shimmer placeholder,
 * startLoadData subscribes the inherited observer, and onSuccess fills the list. Tapping a row
 * stores that assignment in the shared model and then opens the detail screen.
 */
package com.garratia.edugram.views.course_details.assignments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadWithHeaderBaseFragment
import com.garratia.edugram.dataLayer.models.AssigmentsResponse
import com.garratia.edugram.dataLayer.models.Assignment
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM
import com.garratia.edugram.viewmodels.CourseDetailsViewModel
import com.garratia.edugram.views.course_details.content.assignement.AssignementDetailFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseAssignmentsFragment : DataLoadWithHeaderBaseFragment<AssigmentsResponse>() {
    /**
     * The shared model is scoped to the activity, so values written to it outlive this fragment,
     * while viewModel belongs to this fragment alone.
     */
    private val sharedModel: CourseDetailsSharedVM by activityViewModels()
    private val viewModel: CourseDetailsViewModel by viewModels()
    private lateinit var adapter: ListCourseAssignmentsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_course_assigmnemnts, container, false)
    }

    override fun initViews() {
        super.initViews()
        handleHeader(title = getString(R.string.assignments))
        // The adapter is lateinit, so it must be assigned here before addLoadersSkelton or
        // onSuccess read it. The click callback ignores any value that is not an Assignment.
        adapter = ListCourseAssignmentsAdapter {
            (it as? Assignment)?.let {

                sharedModel.assignment = it
                show(AssignementDetailFragment())
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvChoices).let {
            it.adapter = adapter
        }
    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        // The skeleton shows four placeholder rows from its own layout, is hidden at once, and is
        // then added to the inherited skeltonList.
        val skelton = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.rvChoices)).adapter(adapter).shimmer(true)
                .load(R.layout.skelton_course_assigmnement).count(4)
                .show()

        skelton.hide()
        skeltonList.add(skelton)
    }

    override fun startLoadData() {
        // When the shared model has no courseID, 8 is passed instead.
        viewModel.listAssigments(sharedModel.courseID ?: 8)
        viewModel.assignmentsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    override fun onSuccess(t: AssigmentsResponse) {
        super.onSuccess(t)
        adapter.updateDataSet(t.data)
        // The empty-state text is toggled after each update, so an empty response shows it and a
        // later non-empty one hides it again.
        if (adapter.itemCount==0)
            view?.findViewById<TextView>(R.id.noItems)?.visibility=View.VISIBLE
        else
            view?.findViewById<TextView>(R.id.noItems)?.visibility=View.GONE
    }
}
