/*
 * Shows managed courses as a paged list under a header titled from a string resource. Each page is
 * requested from HomeViewModel with the current page number and a size of 10, and results reach
 * the inherited observer on the main thread. onSuccess hands the response's data to handleNewData
 * and toggles the empty-state view. Tapping a course stores it in the activity-scoped HomeSharedVM
 * and opens ManagedCourseOptionsFragment.
 */
package com.garratia.edugram.views.managedCourses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.RefreshAndPagingFragment
import com.garratia.edugram.dataLayer.models.EachCourse
import com.garratia.edugram.dataLayer.models.ManagedCourseResponse
import com.garratia.edugram.viewmodels.HomeSharedVM
import com.garratia.edugram.viewmodels.HomeViewModel
import com.garratia.edugram.views.managedCourses.options.ManagedCourseOptionsFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_managed_course.*

class ManagedCourseFragment : RefreshAndPagingFragment<Any>() {


    /*
    * view models init
    * */
    private val shareModel: HomeSharedVM by activityViewModels()
    private val homeViewModel : HomeViewModel by viewModels()



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_managed_course, container, false)
    }


    override fun initViews() {
        super.initViews()

        handleHeader(title = getString(R.string.managed_courses))

        pageSize = 10
    }

    override fun setRefreshAndPagination() {
        super.setRefreshAndPagination()

        val adapter = ManagedCourseAdapter {
            (it as? EachCourse)?.apply {

                // This is set before show, so the course is already in the activity-scoped model,
                // which other fragments of the same activity share, when the options fragment
                // starts.
                shareModel.managegCourse = this

                show(ManagedCourseOptionsFragment())
            }
        }

        /*
         * set adapter for Recycler view
         */
        rvChoices.adapter = adapter

        mAdapter = adapter

        /*
         * set main recycler view used for paging
         */
        mRecycleView = rvChoices

    }



    override fun loadDataApi() {

        with(homeViewModel){

            managedCourses(pageNumber,pageSize)

            managedCoursesObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)

        }

        // Unlike the tracks screen, page 1 shows no global loader here; only later pages call
        // hideLoading.
        if (pageNumber != 1) hideLoading()
    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        skeltonList.add(
                Skeleton.bind(rvChoices)
                        .shimmer(true)
                        .adapter(mAdapter)
                        .load(R.layout.skelton_item_managed)
                        .count(4)
                        .show().apply {
                            hide()
                        }
        )
    }


    override fun onSuccess(t: Any) {
        super.onSuccess(t)

        (t as? ManagedCourseResponse)?.let {
            handleNewData(it.data)
        }

        // This runs on every success, even when t is not a ManagedCourseResponse. With 0 items the
        // empty view shows, while a null adapter makes the comparison false, so the view is
        // hidden.
        noItems?.visibility = if (mAdapter?.itemCount == 0) View.VISIBLE else View.GONE

    }

}
