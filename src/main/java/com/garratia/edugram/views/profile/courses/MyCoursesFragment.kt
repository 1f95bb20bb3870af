/*
 * Shows the user's learning courses in a paged, refreshable list and lets the user add or read a
 * course review. The base fragment drives loading: startLoadData and loadDataApi ask HomeViewModel
 * for the current pageNumber and subscribe the inherited observer, and onSuccess passes each page
 * to ProfileCoursesAdapter. Row events come back through the adapter's lambda as Pairs of an
 * AppConstants code and a course. Adding a review opens SubmitReviewDialog with this fragment as
 * target and request code 10. onActivityResult then updates the remembered course in place, and
 * after that a tap on its row opens ShowReviewDialog.
 */
package com.garratia.edugram.views.profile.courses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.RefreshAndPagingFragment
import com.garratia.edugram.dataLayer.models.CoursesResponse
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.dataLayer.models.ReviewResponse
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.toObject
import com.garratia.edugram.util.toStr
import com.garratia.edugram.viewmodels.HomeViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_profile_courses.*

class MyCoursesFragment : RefreshAndPagingFragment<CoursesResponse>() {

    // Course whose add-review button was tapped last. It is kept so that the result in
    // onActivityResult can find its row, and it is cleared in onDestroyView.
    private var profileCourse: EachProduct? = null
    private val adapter: ProfileCoursesAdapter by lazy {
        // Receives whatever a row holder sends. Anything that is not a Pair is ignored, and the
        // Pair's first value picks the action.
        ProfileCoursesAdapter {
            if (it is Pair<*, *>) {
                // 0: item clicked, 1: review button clicked
                when (it.first as Int) {
                    AppConstants.COURSE_REVIEW_CLICKED -> {
                        checkAndShowReview(it as Pair<Int, EachProduct>)
                    }
                    AppConstants.COURSE_ADD_REVIEW_CLICKED -> {
                        profileCourse = it.second as EachProduct
                        // The course is serialized to a string under "course_obj" so the dialog
                        // can rebuild it from its arguments.
                        val bundle = bundleOf("course_obj" to it.second.toStr())
                        val dialog = SubmitReviewDialog().apply { arguments = bundle }
                        // Request code 10 must match the check in onActivityResult, or the
                        // submitted review never reaches the list.
                        dialog.setTargetFragment(this@MyCoursesFragment, 10)
                        dialog.show(parentFragmentManager, "SubmitReviewDialog")
                    }
                }
            }
        }
    }

    private val profileVM: HomeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile_courses, container, false)
    }

    override fun initViews() {
        super.initViews()
        rvCourses.adapter = adapter
    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        // The skeleton is created and hidden at once, and adding it to skeltonList leaves showing
        // it to the base class.
        val skel: RecyclerViewSkeletonScreen = Skeleton.bind(rvCourses)
            .load(R.layout.skelton_item_profile_course)
            .adapter(adapter)
            .shimmer(true)
            .show()
        skel.hide()
        skeltonList.add(skel)
    }

    override fun startLoadData() {
        profileVM.responseMyLearningCourses(pageNumber)
        // The request runs on the io scheduler, and results come back on the main thread, where
        // the observer can touch views.
        profileVM.myLearningCoursesObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    override fun onSuccess(t: CoursesResponse) {
        super.onSuccess(t)
        adapter.updateDataSet(t.coursesList)
        // The empty-state view is switched using the adapter's count after the new page is
        // applied.
        if (adapter.itemCount == 0) {
            noItems?.visibility = View.VISIBLE
        } else {
            noItems?.visibility = View.GONE
        }
    }

    override fun loadDataApi() {
        profileVM.responseMyLearningCourses(pageNumber)
        profileVM.myLearningCoursesObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }


    // Only courses whose progress value is "completed" open the viewer. A missing review shows as
    // 0 stars with an empty comment.
    fun checkAndShowReview(it: Pair<Int, EachProduct>) {
        if (it.second.classified_product?.progress?.value == "completed") {
            val rating = it.second.current_user_review?.rating?.toInt()?.toFloat() ?: 0f
            val comment = it.second.current_user_review?.comment ?: ""
            ShowReviewDialog.newInstance(rating, comment)
                .show(parentFragmentManager, "ShowReviewDialog")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // A missing or unparsable extra falls back to an empty ReviewResponse, so the row is
            // still marked reviewed.
            val response = data?.getStringExtra("review_obj")?.toObject(ReviewResponse::class.java)
                ?: ReviewResponse()
            profileCourse?.apply {
                // The row is found by the remembered course and replaced with a copy that holds
                // the new review and isReviewed = true. This switches the holder to its reviewed
                // layout.
                val pos = adapter.getPos(this)
                adapter.updateItem(
                    pos, this.copy(
                        current_user_review = response,
                        isReviewed = true
                    )
                )
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        profileCourse = null
    }
}
