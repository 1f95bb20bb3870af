/*
 * Shows a refreshable, paged list of courses whose loading the base class drives through
 * loadDataApi. Each load asks HomeViewModel for one page, and replies go to a shared observer
 * whose onSuccess toggles an empty-list message. Tapping a card opens the course detail screen,
 * while the save toggle calls the add or remove endpoint inside doIfUserSigned. A bus event with
 * the courses-refresh action reloads the list.
 */
package com.garratia.edugram.views.home.courses

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.RefreshAndPagingFragment
import com.garratia.edugram.dataLayer.models.CoursesResponse2
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.viewmodels.HomeViewModel
import com.garratia.edugram.views.course_details.CourseDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_courses.*

class CoursesFragment : RefreshAndPagingFragment<Any>() {
    private val homeVM by viewModels<HomeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_courses, container, false)

    }

    override fun initViews() {
        super.initViews()
        // Each request asks for five items, together with the current pageNumber.
        pageSize = 5

    }

    override fun setRefreshAndPagination() {
        super.setRefreshAndPagination()
        // mAdapter has to be assigned before addLoadersSkelton binds it to the skeleton.
        mAdapter = CoursesAdapter { item ->
            // second == 0 opens the course; otherwise first is (saved status, course id)
            (item as? Pair<*, *>)?.let {
                if (it.second == 0) {
                    // If the Pair's first value is not an EachProduct, the tap is ignored.
                    val productAny: EachProduct = (it?.first as? EachProduct) ?: return@CoursesAdapter
                    startActivity(Intent(requireActivity(), CourseDetailActivity::class.java).apply {
                        // A null classified_product puts a null course_id extra into the intent.
                        putExtra("course_id", productAny?.classified_product?.course_id)
                    })
                } else {

                    // Here first is itself a Pair of saved status and course id. For example,
                    // (true, 42) calls serverCallSaveCourse(42) and (false, 42) calls
                    // serverCallremoveCourseFromSave(42).
                    doIfUserSigned({
                        var pairValue = it?.first as? Pair<*, *>
                        val savedStatus = pairValue?.first as Boolean
                        if (savedStatus) {
                            var courseId: Int? = pairValue?.second as Int?
                            courseId?.let {
                                serverCallSaveCourse(it)
                            }
                        } else {
                            var courseId: Int? = pairValue?.second as Int?
                            courseId?.let {
                                serverCallremoveCourseFromSave(it)
                            }
                        }

                    })
                }
            }
        }


        rv_courses.adapter = mAdapter
        // These assignments hand the layout's views to the base class's refresh and paging fields.
        swipeRefreshLayout = swipe_refresh
        mRecycleView = rv_courses

    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        // The skeleton is shown, hidden at once and stored in skeltonList, so it is not visible
        // right away.
        Skeleton.bind(rv_courses)
            .adapter(mAdapter)
            .load(R.layout.item_skeleton)
            .show().also {
                it.hide()
                skeltonList.add(it)
            }

    }

    override fun loadDataApi() {
        serverCallCourses(pageNumber, pageSize)
    }

    override fun onBusData(it: Pair<Int, Any?>) {
        super.onBusData(it)
        // Only BUS_ACTION_REFRESH_COURSES triggers a refresh. Other actions go only to super.
        if (it.first == AppConstants.BUS_ACTION_REFRESH_COURSES) refresh()
    }

    fun serverCallSaveCourse(productId: Int) {
        showGlobalLoading()
        // The reply goes to the same observer that list loads use, so onSuccess and onError run
        // for it too. hideLoading runs right after subscribe returns, not when the call completes.
        homeVM.addCourseToSavedList(productId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        hideLoading()
    }

    fun serverCallremoveCourseFromSave(productId: Int) {
        showGlobalLoading()
        homeVM.removeCourseFromSavedList(productId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        hideLoading()
    }

    override fun doOnRetry() {
        super.doOnRetry()
        loadDataApi()
    }

    override fun showLoading() {
        super.showLoading()
        // The empty-list text is hidden while a load is in progress.
        view?.findViewById<TextView>(R.id.noItems)?.visibility = View.GONE
    }


    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        if (t is CoursesResponse2) {
        }
        // This runs after every successful reply, including save and remove replies.
        handleNoItems()
    }

    private fun handleNoItems() {
        // If mAdapter is null, null == 0 is false, so the text is hidden.
        if (mAdapter?.itemCount == 0) {
            view?.findViewById<TextView>(R.id.noItems)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.noItems)?.visibility = View.GONE
        }
    }


    override fun onError(errorMsg: String) {
        super.onError(errorMsg)
    }


    private fun serverCallCourses(number: Int, size: Int) {
        // A new subscription to coursesObservable is added on every page load.
        homeVM.loadCourses(number,size)
        homeVM.coursesObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // Page 1 skips this hideLoading call, and later pages make it right after subscribing.
        if (pageNumber != 1) hideLoading()
    }

}
