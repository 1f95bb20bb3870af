/*
 * Shows the orders screen as a refreshable, paged list built on RefreshAndPagingFragment. The
 * overridden hooks give the base class its page size, adapter, RecyclerView, refresh layout and
 * skeleton screens. loadDataApi asks HomeViewModel for the current page and subscribes the
 * inherited observer on an IO thread, with results delivered on the main thread. onSuccess passes
 * the data from each OrdersList result to handleNewData and then toggles the empty-state view.
 */
package com.garratia.edugram.views.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.RefreshAndPagingFragment
import com.garratia.edugram.dataLayer.models.EachCartItem
import com.garratia.edugram.dataLayer.models.OrdersList
import com.garratia.edugram.viewmodels.HomeViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_orders_list.view.*
import java.util.Objects

class OrdersListFragment : RefreshAndPagingFragment<Any>() {
    val homeVM: HomeViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_orders_list, container, false)
        return view
    }

    override fun initViews() {
        super.initViews()
        handleHeader(title = getString(R.string.orders))
        // Each request asks for 7 orders per page, because loadDataApi sends pageSize together
        // with pageNumber.
        pageSize = 7
    }

    override fun setRefreshAndPagination() {
        super.setRefreshAndPagination()
        val adapter = OrdersAdapter()
        view?.rvOrders?.adapter = adapter
        // The adapter is attached to rvOrders and also passed to the base class, so both refer to
        // the same instance.
        mAdapter = adapter
        mRecycleView = view?.rvOrders
        swipeRefreshLayout = view?.swipeRefresh
    }

    override fun doOnRetry() {
        super.doOnRetry()
        loadDataApi()
    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()

        val screen: RecyclerViewSkeletonScreen = Skeleton.bind(view?.rvOrders)
            .adapter(mAdapter)
            .load(R.layout.skeleton_item_saved)
            .show()
        // Each skeleton is shown once so it gets built, then hidden at once and kept in
        // skeltonList for later use.
        screen.hide()
        skeltonList.add(screen)

        val screen1: ViewSkeletonScreen = Skeleton.bind(view?.noItems)
            .load(R.layout.skelton_simple_item)
            .show()
        screen1.hide()
        skeltonList.add(screen1)
    }

    override fun loadDataApi() {
        homeVM.showOrdersList(pageNumber, pageSize)
        homeVM.ordersListObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // For pages after the first, the loading indicator is hidden straight after subscribing,
        // without waiting for a result.
        if (pageNumber != 1)
            hideLoading()
    }

    override fun onSuccess(t: Any) {
        super.onSuccess(t)

        if(t is OrdersList){

            // If data is null, requireNonNull throws a NullPointerException with this message
            // instead of passing null on.
            handleNewData(Objects.requireNonNull(t.data,
                "null cannot be cast to non-null type kotlin.collections.List<com.garratia.edugram.dataLayer.models.EachCartItem>") as List<EachCartItem>
            )
        }

        // The empty view shows only when an adapter exists and reports zero items. This check runs
        // after every success, including results that are not an OrdersList.
        val flag = mAdapter != null && mAdapter?.itemCount == 0
        if (flag) {
            view?.noItems?.visibility = View.VISIBLE
        } else {
            view?.noItems?.visibility = View.GONE
        }
    }
}
