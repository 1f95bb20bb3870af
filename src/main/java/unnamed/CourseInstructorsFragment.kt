package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadBaseFragment
import com.garratia.edugram.dataLayer.models.Instructor
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM
import com.garratia.edugram.views.course_details.CourseDetailActivity
import com.garratia.edugram.views.course_details.instructors.CourseInstructorAdapter
import com.garratia.edugram.views.course_details.instructors.InstructorDetailFragment
import kotlinx.android.synthetic.main.fragment_course_instructors.view.*

class CourseInstructorsFragment : DataLoadBaseFragment<List<Instructor>>() {
    ////////////////////////////////////////////////////////////////////////////
    // region Variables
    ////////////////////////////////////////////////////////////////////////////

    private val sharedModel by createViewModelLazy(CourseDetailsSharedVM::class, {requireActivity().viewModelStore}, {requireActivity().defaultViewModelProviderFactory})

    private var adapter: CourseInstructorAdapter? = null

    // endregion


    ////////////////////////////////////////////////////////////////////////////
    // region Life cycle callbacks
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Called to have the fragment instantiate its user interface view.
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_course_instructors, container, false)
    }

    /**
     * Called when the loaders skelton views are created.
     */
    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        skeltonList.add(
            Skeleton.bind(view?.rvContentInstructors)
                    .shimmer(true)
                    .load(R.layout.skelton_item_instructor)
                    .count(4)
                    .show()
                    .apply { hide() })
    }

    /**
     * Starts getting data from view model and update ui.
     */
    override fun startObserving() {
        super.startObserving()
        bag.add(sharedModel.bus.subscribe({
            // 4 starts loading, 11 delivers the loaded instructors
            when(it.first as Int) {
                4 -> showLoading()
                11 -> {
                    hideLoading()
                    handleNewData(it.second as List<Instructor>)
                }
            }
        }) { })
    }

    // endregion


    ////////////////////////////////////////////////////////////////////////////
    // region Helper functions
    ////////////////////////////////////////////////////////////////////////////

    /**
     * @param data coming from [sharedModel] when data request is ok.
     */
    private fun handleNewData(data: List<Instructor>) {
        adapter = CourseInstructorAdapter {
            if(it is Instructor) {
                sharedModel.instructor = it
                (activity as? CourseDetailActivity)?.show(InstructorDetailFragment())
            }
        }
        view?.rvContentInstructors!!.adapter = adapter
        adapter?.updateDataSet(data)

        if(adapter!!.itemCount == 0) view?.noItems?.visibility = View.VISIBLE
        else view?.noItems?.visibility = View.GONE
    }

    // endregion
}
