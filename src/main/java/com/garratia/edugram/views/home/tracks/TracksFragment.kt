/*
 * Shows a paged, swipe-refreshable list of tracks built on RefreshAndPagingFragment.
 * setRefreshAndPagination puts the adapter, recycler view and refresh layout into the inherited
 * fields. loadDataApi asks HomeViewModel for the current page on an IO thread and delivers the
 * result to the inherited observer on the main thread. onSuccess passes the received list to
 * handleNewData, and tapping a track opens TrackDetailActivity.
 */
package com.garratia.edugram.views.home.tracks

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.RefreshAndPagingFragment
import com.garratia.edugram.dataLayer.models.Track
import com.garratia.edugram.dataLayer.models.Track2
import com.garratia.edugram.util.toStr
import com.garratia.edugram.viewmodels.HomeViewModel
import com.garratia.edugram.views.trackDetails.TrackDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_tracks.*

class TracksFragment : RefreshAndPagingFragment<Any>() {

    /*
   * view models
   * */
    private val homeVM: HomeViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tracks, container, false)
    }


    override fun initViews() {
        super.initViews()


        pageSize = 55

    }


    override fun setRefreshAndPagination() {
        super.setRefreshAndPagination()

        // Clicks arrive as a Pair; only a second value of 0 with a Track as the first value opens
        // details, and any other payload is ignored.
        val adapter = TracksAdapter {
            (it as? Pair<*, *>)?.also {
                when (it.second) {
                    0 -> {

                        (it.first as? Track)?.apply {

                            // Only the name is carried into the Track2 sent to the detail screen,
                            // as the string from toStr under the key track_obj.
                            val track = Track2(title = name)

                            startActivity(
                                Intent(
                                    requireActivity(),
                                    TrackDetailActivity::class.java
                                ).apply {
                                    putExtra(
                                        "track_obj",
                                        track.toStr()
                                    )
                                }
                            )
                        }

                    }
                }
            }

        }

        /*
         * set adapter for Recycler view
         */
        rv_tracks.adapter = adapter

        // The same adapter is also stored in the inherited mAdapter, which the skeleton below
        // binds to.
        mAdapter = adapter

        /*
         * set main recycler view used for paging
         */
        mRecycleView = rv_tracks

        /*
         * set swipe refresh layout
         */

        swipeRefreshLayout = swipe_refresh_t


    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        skeltonList.add(
            Skeleton.bind(rv_tracks)
                .adapter(mAdapter)
                .load(R.layout.item_skeleton)
                .show().apply {
                    // The skeleton is created and hidden at once, so it sits in skeltonList
                    // without covering the list.
                    hide()
                }
        )
    }


    override fun loadDataApi() {

        serverCallTracks(pageNumber)

    }


    private fun serverCallTracks(pageNum: Int) {

        with(homeVM) {

            responseMoreTracks(pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)

        }

        // This reads the pageNumber field, not pageNum: page 1 shows the global loader, and later
        // pages hide the loader.
        if (pageNumber != 1) hideLoading() else showGlobalLoading()
    }


    override fun onSuccess(t: Any) {
        super.onSuccess(t)

        handleNewData(t as List<Any>)


    }

}
