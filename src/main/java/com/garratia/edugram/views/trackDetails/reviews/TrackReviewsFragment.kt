/*
 * Loads and lists the reviews of the track held in the activity-scoped TrackDetailSharedVM through
 * hooks of DataLoadBaseFragment. addLoadersSkelton registers a hidden shimmer placeholder,
 * startLoadData fetches reviews into the inherited observer, and onSuccess attaches an adapter
 * holding the results.
 */
package com.garratia.edugram.views.trackDetails.reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadBaseFragment
import com.garratia.edugram.dataLayer.models.CourseReviews
import com.garratia.edugram.repos.CourseDetailsRepo
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.viewmodels.TrackDetailSharedVM
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TrackReviewsFragment : DataLoadBaseFragment<CourseReviews>() {

    private lateinit var adapter: TrackReviewAdapter
    /**
     * Scoped to the hosting activity, so other fragments of that activity get the same instance.
     */
    private val sharedModel: TrackDetailSharedVM by activityViewModels()
    private val repo: CourseDetailsRepo by lazy { MyApplication.appContainer.courseDetailsRepo }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_track_reviews, container, false)
    }


    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        // Four shimmering rows are bound to the list, then hidden at once and kept in skeltonList,
        // and nothing here shows them again.
        Skeleton.bind(view?.findViewById<RecyclerView>(R.id.rvContentReviews))
                .shimmer(true)
                .load(R.layout.skelton_item_review)
                .count(4)
                .show().also {
                    it.hide()
                    skeltonList.add(it)
                }
    }

    override fun startLoadData() {
        // A null track requests id 0, and the work runs on an io thread with the result delivered
        // on the main thread.
        repo.trackReviews(sharedModel.trackObj?.id ?: 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    override fun onSuccess(t: CourseReviews) {
        super.onSuccess(t)
        // Every success builds a new adapter, whose listener is handed to each row holder.
        adapter = TrackReviewAdapter { data: Any? ->
            when (data) {
                is CourseReviews -> {
                }
            }
        }

        // The !! requires the fragment's view to still exist when the result arrives.
        view!!.findViewById<RecyclerView>(R.id.rvContentReviews).adapter = adapter
        adapter.updateDataSet(t.data)
    }

}
