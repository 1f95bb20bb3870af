/*
 * Loads the courses of the current track and lists them in rvTrackCourses. startLoadData fetches
 * through the repo on an IO thread, and results arrive on the main thread through the base class's
 * observer, which leads to onSuccess. The track id and guest flag come from the activity-scoped
 * TrackDetailSharedVM. Clicks on a course are forwarded to TrackDetailActivity.
 */
package com.garratia.edugram.views.trackDetails.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadBaseFragment
import com.garratia.edugram.dataLayer.models.Course2
import com.garratia.edugram.dataLayer.models.TrackContent
import com.garratia.edugram.repos.CourseDetailsRepo
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.viewmodels.TrackDetailSharedVM
import com.garratia.edugram.views.trackDetails.TrackDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_track_content.*

class TrackContentFragment : DataLoadBaseFragment<TrackContent>() {
    private val sharedModel: TrackDetailSharedVM by activityViewModels()
    private val repo: CourseDetailsRepo by lazy {
        MyApplication.appContainer.courseDetailsRepo
    }
    var adapter: TrackCourseAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =inflater.inflate(R.layout.fragment_track_content, container, false)

    // Adds a shimmer skeleton of four rows over the list, after the base class adds its own.
    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        val skeltonTrackContent: RecyclerViewSkeletonScreen = Skeleton.bind(rvTrackCourses)
            .shimmer(true)
            .load(R.layout.skelton_item_track)
            .count(4)
            .show()
        // Hidden right after being shown, so the skeleton starts out invisible. It is kept in
        // skeltonList alongside the base class's skeletons.
        skeltonTrackContent.hide()
        skeltonList.add(skeltonTrackContent)
    }
    override fun startLoadData() {
        // If the shared model has no track yet, id 0 is requested.
        repo.trackContent(sharedModel.trackObj?.id ?: 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getObserver())
    }

    override fun onSuccess(t: TrackContent) {
        super.onSuccess(t)
        // A new adapter is built on every success, replacing any earlier one. A missing track
        // counts as not a guest. The click callback ignores anything that is not a Course2.
        adapter= TrackCourseAdapter(sharedModel.trackObj?.isGuest ?: false,{
            (it as? Course2)?.let { course ->
                (activity as? TrackDetailActivity)?.gotoCourseDetail(course)
            }
        })
        rvTrackCourses.adapter = adapter
        adapter?.updateDataSet(t.data)
    }

}
