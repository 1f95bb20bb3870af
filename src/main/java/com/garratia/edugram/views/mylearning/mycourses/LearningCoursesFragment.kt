/*
 * Shows a paged, pull-to-refresh list of learning courses on top of RefreshAndPagingFragment.
 * setRefreshAndPagination wires the adapter, recycler and swipe layout into the base class.
 * loadDataApi asks HomeViewModel for page pageNumber and feeds its observable into the base
 * observer, and onSuccess passes each CoursesResponse to handleNewData. An app-wide publish
 * subject can force a reload, and tapping a course opens its detail screen.
 */
package com.garratia.edugram.views.mylearning.mycourses

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.RefreshAndPagingFragment
import com.garratia.edugram.dataLayer.models.CoursesResponse
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.util.addToBag
import com.garratia.edugram.util.defaultSubObserve
import com.garratia.edugram.viewmodels.HomeViewModel
import com.garratia.edugram.views.course_details.CourseDetailActivity
import kotlinx.android.synthetic.main.fragment_learning_courses.*
import java.io.Serializable

class LearningCoursesFragment : RefreshAndPagingFragment<Any>() {
    private val coursesVM: HomeViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_learning_courses, container, false)
    }

    override fun initViews() {
        super.initViews()
        (context?.applicationContext as? MyApplication)?.updatePublishSubject?.subscribe {
            // Only the "all_refresh" message reloads from the start, and other messages are
            // ignored. The subscription is added to bag with the fragment's other subscriptions.
            if (it == "all_refresh") {
                startLoadData()
            }
        }?.addToBag(bag)
    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        val skelton: RecyclerViewSkeletonScreen = Skeleton.bind(rvLCourses)
            .adapter(mAdapter)
            .load(R.layout.skelton_item_profile_course)
            .shimmer(true)
            .show()
        // Hidden right after binding, so the list does not start in the shimmer state.
        skelton.hide()
        skeltonList.add(skelton)
    }

    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        when (t) {
            is CoursesResponse -> {
                val data: List<Any> = t.coursesList as List<Any>
                handleNewData(data)
                // Checked after handleNewData, so the empty message follows the list as it stands
                // after this page. For example, an empty result that leaves itemCount at 0 shows
                // noItemsLC. Responses of other types are ignored here.
                if (mAdapter?.itemCount == 0) {
                    noItemsLC?.visibility = View.VISIBLE
                } else {
                    noItemsLC?.visibility = View.GONE
                }
            }
        }
    }

    override fun loadDataApi() {
        coursesVM.responseMyLearningCourses(pageNumber)
        coursesVM.myLearningCoursesObservable.defaultSubObserve().subscribe(observer)
    }

    override fun setRefreshAndPagination() {
        mAdapter = LearningCoursesAdapter({
            // Both a row tap, Pair(0, item), and the button, Pair(1, item), arrive here and open
            // the same detail screen. The second element is cast to EachProduct.
            if (it is Pair<*, *>) {
                val intent = Intent(requireActivity(), CourseDetailActivity::class.java)
                intent.putExtra("course_id", (it.second as EachProduct).classified_product?.course_id as Serializable?)
                intent.putExtra("POSITION_TAB", 1)
                startActivity(intent)
            }
        })
        rvLCourses.adapter = mAdapter
        mRecycleView = rvLCourses
        swipeRefreshLayout = swipeRefreshLearningCourses
    }
}
