/*
 * Shows the user's learning tracks in the rvLTracks list. addLoadersSkelton adds a shimmer
 * placeholder for the list, startLoadData asks HomeViewModel to fetch the tracks and subscribes
 * the inherited observer, and onSuccess fills the list from the response and shows or hides the
 * empty-state text.
 */
package com.garratia.edugram.views.mylearning.mytracks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadBaseFragment
import com.garratia.edugram.dataLayer.models.CoursesResponse
import com.garratia.edugram.viewmodels.HomeViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LearningTracksFragment: DataLoadBaseFragment<CoursesResponse>(){

    private val tracksVM by viewModels<HomeViewModel>()
    private lateinit var adapter: LearningTracksAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_learning_tracks, container, false)
    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        // Adds to the inherited skeltonList. Calling show() and then hide() leaves the skeleton
        // built but not visible. Because view is read with ?., the fragment view must already
        // exist to find rvLTracks.
        skeltonList.add(
            Skeleton.bind(view?.findViewById<RecyclerView>(R.id.rvLTracks))
                .load(R.layout.skelton_item_profile_course)
                .shimmer(true).show().apply{ hide() }
        )
    }


    override fun startLoadData() {
        // The fetch is triggered before subscribing. Subscription work runs on the io scheduler,
        // and results are delivered on the main thread so the observer can update views.
        tracksVM.responseMyLearningTracks()
        tracksVM.myLearningTracksObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun onSuccess(t: CoursesResponse) {
        super.onSuccess(t)
        // A new adapter is built on every success, so a repeated load replaces the list instead of
        // adding to it. The holder sends Pair(0, item) or Pair(1, item), but this listener ignores
        // both.
        adapter= LearningTracksAdapter(listerner = {
            if (it is Pair<*,*>){
                // item clicks are not handled on this screen
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rvLTracks).adapter = adapter
        adapter.updateDataSet(t.coursesList)
        // itemCount is read after updateDataSet, so an empty coursesList shows noItemsLT and a
        // non-empty one hides it again.
        if(adapter.itemCount==0){
            view?.findViewById<TextView>(R.id.noItemsLT)?.visibility=View.VISIBLE
        }else{
            view?.findViewById<TextView>(R.id.noItemsLT)?.visibility=View.GONE
        }
    }

}
