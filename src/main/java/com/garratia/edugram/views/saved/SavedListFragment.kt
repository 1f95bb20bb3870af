/*
 * Shows the user's saved courses as a paged, pull-to-refresh list with skeleton placeholders and
 * an empty-state label. Page results and delete results reach the same observer and onSuccess,
 * which tells them apart by type. Row events arrive from the adapter callback as pairs: tag 0
 * opens the course details, and any other tag carries a bookmark id and row position to delete.
 * indexToDelete is written before the delete request and read when its result comes back.
 */
package com.garratia.edugram.views.saved

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.RefreshAndPagingFragment
import com.garratia.edugram.dataLayer.models.EachSavedProduct
import com.garratia.edugram.dataLayer.models.SavedResponse
import com.garratia.edugram.viewmodels.HomeViewModel
import com.garratia.edugram.views.course_details.CourseDetailActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SavedListFragment : RefreshAndPagingFragment<Any>() {
    /**
     * Row to remove once a delete succeeds; -1 until the first delete is requested.
     */
    var indexToDelete: Int = -1
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_savedlist, container, false)
    }


    override fun initViews() {
        super.initViews()
        handleHeader(title = getString(R.string.saved_list))
        // Set after the base setup, so five items per page is what loadDataApi sends.
        pageSize = 5

    }


    override fun setRefreshAndPagination() {
        super.setRefreshAndPagination()
        mAdapter = SavedAdapter { data ->
            when (val pair = data as? Pair<*, *>) {
                null -> {}
                else -> when (pair.second) {
                    0 -> (pair.first as? EachSavedProduct)?.let {
                        startActivity(
                            Intent(
                                requireActivity(),
                                CourseDetailActivity::class.java
                            ).putExtra("course_id", it.product?.classified_product?.course_id)
                        )
                    }
                    else -> when (val pairData = pair.first as? Pair<*, *>) {
                        null -> pairData
                        else -> {
                            // Example: the payload Pair(Pair(42, 3), 1) stores row 3 here and asks
                            // to delete bookmark 42; non-Int values fall back to 0.
                            indexToDelete = pairData.second as? Int ?: 0
                            deleteItem(pairData.first as? Int ?: 0)
                        }
                    }
                }
            }
        }

        // The same RecyclerView and swipe layout are handed to the base class fields that drive
        // refresh and paging.
        view?.findViewById<RecyclerView>(R.id.rvSaved)?.adapter = mAdapter
        mRecycleView = view?.findViewById(R.id.rvSaved)
        swipeRefreshLayout = view?.findViewById(R.id.swipeRefresh)
    }


    override fun doOnRetry() {
        super.doOnRetry()
        loadDataApi()
    }

    val homeVM by viewModels<HomeViewModel>()
    override fun loadDataApi() {
        // Requests the page, then subscribes the shared observer to the view model's list stream
        // on the io scheduler, delivering results on the main thread.
        homeVM.showSavedList(pageNumber, pageSize)
        homeVM.savedListObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        if (pageNumber != 1)
            hideLoading()
    }


    private fun deleteItem(it: Int) {
        showGlobalLoading()
        homeVM.deleteFromSavedList(it)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        hideLoading()
    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        // Each skeleton is built, shown and hidden at once, then kept in skeltonList.
        skeltonList.add(
            Skeleton.bind(view?.findViewById<RecyclerView>(R.id.rvSaved))
                .adapter(mAdapter).load(R.layout.skeleton_item_saved)
                .show()
                .apply { hide() })

        skeltonList.add(
            Skeleton.bind(view?.findViewById<View>(R.id.noItems))
                .load(R.layout.skelton_simple_item)
                .show()
                .apply { hide() })
    }

    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        when (t) {

            is SavedResponse-> handleNewData(t.coursesList as List<Any>)
            else -> {
                // Any result that is not a SavedResponse is treated as a finished delete;
                // runCatching skips an index that is out of range for data, such as -1.
                runCatching { data.removeAt(indexToDelete) }
                mAdapter?.deleteAt(indexToDelete)
            }
        }


        // The empty-state label is shown only when the adapter holds no rows after this result.
        if (mAdapter?.itemCount == 0) view?.findViewById<TextView>(R.id.noItems)?.visibility =
            View.VISIBLE
        else view?.findViewById<TextView>(R.id.noItems)?.visibility = View.GONE

    }

}
