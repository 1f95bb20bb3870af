/*
 * Fragment base that loads a list page by page. A pull to refresh or startLoadData resets to page
 * one, and scrolling near the end asks for the next page. handleNewData appends each page and
 * advances pageNumber. isDoingApiRequest and loadMore gate the scroll trigger, and the full-screen
 * loading indicator appears only for the first page.
 */
package com.garratia.edugram.baseclasses

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

abstract class RefreshAndPagingFragment<T> : DataLoadWithHeaderBaseFragment<T>() {
    protected val data by lazy { ArrayList<T>() }
    var loadMore = true
    var isDoingApiRequest = false
    open var pageSize = 10
    open var pageNumber = 1
    var lastScrolling = 0
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var mRecycleView: RecyclerView? = null
    var mAdapter: PaginatedAdapter<T>? = null

    open fun setRefreshAndPagination() {}

    override fun initViews() {
        super.initViews()
        // This runs before the listener is added, so subclasses must set mRecycleView here or no
        // scroll paging is wired.
        setRefreshAndPagination()
        mRecycleView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast needs a LinearLayoutManager, and any other layout manager throws here.
                val layoutManager: LinearLayoutManager = (mRecycleView?.layoutManager) as LinearLayoutManager
                if (dy > 0) {

                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    // Fires once the last item is in view, for example 10 visible from position 40
                    // of 50 reaches 50.
                    if (!isDoingApiRequest && loadMore && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        lastScrolling = layoutManager.findFirstVisibleItemPosition()

                        // when make api call to fetch more data
                        loadMoreData()
                    }
                }
            }
        })
    }

    private var totalItemCount = 0
    private var visibleItemCount = 0
    private var firstVisibleItemPosition = 0

    override fun startLoadData() {
        data.clear()
        mAdapter?.clearAllItems()
        pageNumber = 1
        loadDataApi()
    }

    abstract fun loadDataApi()

    override fun setClickListners() {
        super.setClickListners()
        swipeRefreshLayout?.setOnRefreshListener {
            swipeRefreshLayout?.isRefreshing = true
            refresh()
        }
    }

    private fun loadMoreData() {
        if (!loadMore || isDoingApiRequest) swipeRefreshLayout?.isRefreshing = false
        isDoingApiRequest = true
        loadDataApi()
    }

    fun refresh() {
        loadMore = true
        mAdapter?.showProgress = false
        startLoadData()
    }

    /**
     * Only page-one loads use the full-screen indicator, while the refresh spinner always stops.
     */
    override fun hideLoading() {
        if (pageNumber == 1)
            super.hideLoading()
        swipeRefreshLayout?.isRefreshing = false
    }

    override fun showLoading() {
        if (pageNumber == 1)
            super.showLoading()
    }

    fun handleNewData(newData: List<T>) {
        if (pageNumber == 1) {
            data.clear()
        }
        data.addAll(newData)
        mAdapter?.updateDataSet(data)
        pageNumber++
        isDoingApiRequest = false
        // A page shorter than pageSize, say 7 of 10, ends paging and hides the footer.
        loadMore = newData.size >= pageSize
        mAdapter?.showProgress = loadMore
    }

}
