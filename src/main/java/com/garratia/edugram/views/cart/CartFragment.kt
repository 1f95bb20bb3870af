/*
 * Shows the user's cart as a paged, pull-to-refresh list where items can be deleted, the cart
 * cleared, a promo code applied per item, and the order checked out. Loads, deletes and clears all
 * report to the shared observer, so onSuccess tells them apart: a UserCartResponse is a page of
 * items, and a Pair whose second value is 1 or 2 means an item was deleted or the cart was
 * cleared. indexSelected carries the row picked in the adapter callback to whichever response
 * handler runs next. updateTotal keeps the price text, the shared total in HomeSharedVM and the
 * footer button in step after every change.
 */
package com.garratia.edugram.views.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.dataLayer.models.CheckoutRequest
import com.garratia.edugram.dataLayer.models.EachCartItem
import com.garratia.edugram.dataLayer.models.Payment
import com.garratia.edugram.dataLayer.models.PaymentOption
import com.garratia.edugram.dataLayer.models.UserCartResponse
import com.garratia.edugram.util.ErrorsUtil
import com.garratia.edugram.util.addToBag
import com.garratia.edugram.util.defaultSubObserve
import com.garratia.edugram.util.doubleOneDigitCurrency
import com.garratia.edugram.viewmodels.CartViewModel
import com.garratia.edugram.viewmodels.HomeSharedVM
import com.garratia.edugram.views.course_details.CourseDetailActivity
import com.garratia.edugram.views.custom.NonswipableViewPager
import com.garratia.edugram.views.home.HomeActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.garratia.edugram.baseclasses.RefreshAndPagingFragment
import com.garratia.edugram.util.MyApplication
import kotlinx.android.synthetic.main.fragment_cart.*

class CartFragment : RefreshAndPagingFragment<Any>(){
    val homeShared by activityViewModels<HomeSharedVM>()
    private val cartVM: CartViewModel by viewModels()
    // Row position recorded by the adapter callback before a delete or promo request. The response
    // handlers use it to find the row to update or remove. It stays -1 until a row is first
    // chosen.
    var indexSelected= -1
    // Set when the app-wide subject emits something other than "all_refresh" while this page is
    // not resumed; onResume consumes it.
    private var reloadOnResume = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cart,container,false)
    }

    override fun initViews() {
        super.initViews()

        handleHeader(false,null,
                getString(R.string.cart),null,
                getString(R.string.clear),null
        ){
            clearCart()
        }
        // Passed with pageNumber to cartVM.loadCart for each page request.
        pageSize = 5
        homeShared.closeChoose = false


    }

    override fun setRefreshAndPagination() {
        super.setRefreshAndPagination()
        // Pair(item, index) asks to delete an item, Triple(item, index, code) to apply a promo code
        val adapterr = CartAdapter { it ->
            if (it is Pair<*, *>){
                val item = it.first as? EachCartItem
                // A missing index falls back to 0, the first row; a missing product id below is
                // sent as 0.
                indexSelected = (it.second as Int?)?:0
                deleteItem(item?.product?.product_id?:0)
            }else if (it is Triple<*, *, *>)
            {
                val item = it.first as? EachCartItem
                indexSelected = (it.second as Int?)?:0
                applyPromoCode(item?.product?.product_id?:0, item?.cart_item_id?:0,it.third as String?)
            }

        }
        rvCart.adapter = adapterr

        mRecycleView = rvCart
        mAdapter = adapterr
        swipeRefreshLayout = swipeRefreshCard
    }

    private fun applyPromoCode(id: Int,cart_item_id:Int, coupon: String?) {
        val disposable = cartVM.applyPromoCode(id,cart_item_id,coupon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({t ->
                    hideLoading()
                    hideGlobalLoading()
                    // A null data field leaves the row and the total as they were; otherwise the
                    // row is replaced and the total is recomputed from the adapter's items.
                    t.data?.let {cartItem->
                        mAdapter?.updateItem(indexSelected,cartItem)
                        val adaptee = mAdapter as CartAdapter
                        updateTotal(adaptee.getTotalCartPrice())
                    }
                },{ e->
                    hideLoading()
                    hideGlobalLoading()
                    // The "Coupon used" error does not go through the generic error path. Instead,
                    // the selected row is flagged as having an invalid coupon and redrawn. Every
                    // other error goes to onError.
                    if (ErrorsUtil.getErrorRow(e) == "Coupon used"){
                        (mAdapter?.getDataSet()?.get(indexSelected) as? EachCartItem)?.let {item->
                            item.isInvalidCoupon = true
                            mAdapter?.updateItem(indexSelected,item)
                            val adaptee = mAdapter as CartAdapter
                            updateTotal(adaptee.getTotalCartPrice())
                        }


                    } else {
                        onError(e)
                    }
                })
        bag.add(disposable)
    }


    override fun setClickListners() {
        super.setClickListners()
        btnCartFooterAction.setOnClickListener {
            // A total of exactly 0.0 means nothing is owed, so checkout runs directly with a cash
            // payment. Any other total opens the payment chooser on the back stack under
            // "payment".
            if ((mAdapter as? CartAdapter)?.getTotalCartPrice() == 0.0){
                showGlobalLoading()
                cartVM.checkout(CheckoutRequest(Payment(PaymentOption.Cash)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hideGlobalLoading()
                        (context?.applicationContext as? MyApplication)?.updatePublishSubject?.onNext("all_refresh")
                        // With a single cart item, checkout opens that item's course, using -1
                        // when the course id is missing. With more items, the home pager switches
                        // to page 1.
                        if (mAdapter?.getDataSet()?.size == 1){
                            CourseDetailActivity.open(requireContext(),(mAdapter?.getDataSet()?.get(0) as EachCartItem).product?.classified_product?.course_id?:-1)
                        }else{
                            (activity as? HomeActivity)?.findViewById<NonswipableViewPager>(R.id.view_pager_home)?.currentItem =1
                        }
                    }
                    ,{ e ->
                        onError(e)
                    }).addToBag(bag)

            }else{
                show(ChoosePaymentMethodFragment(), backstackState = "payment")
            }
        }
        (context?.applicationContext as? MyApplication)?.updatePublishSubject?.defaultSubObserve()?.subscribe({
                action->
            if (action == "all_refresh") {
                refresh()
            } else if (!isResumed) {
                // the cart changed while the page was away (its own loads send this too): reload when it is opened
                reloadOnResume = true
            }
        })?.addToBag(bag)
    }

    override fun onResume() {
        super.onResume()
        if (reloadOnResume) {
            // The flag is cleared before refreshing, so several queued changes cause only one
            // reload.
            reloadOnResume = false
            refresh()
        }
    }

    private fun clearCart() {
        cartVM.clearCart()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)

    }

    private fun deleteItem(it: Int) {
        cartVM.removeCart(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        // Each skeleton is shown and then hidden straight away. It only goes into skeltonList so
        // the base class can toggle it during loads.
        val skel = Skeleton.bind(rvCart).adapter(mAdapter)
                .shimmer(true)
                .load(R.layout.skelton_item_cart)
                .show()
        skel.hide()
        skeltonList.add(skel)
        listOf(tvTotalPrice,btnCartFooterAction,noItems).forEach {
            val skel = Skeleton.bind(it).load(R.layout.skelton_simple_item).show()
            skel.hide()
            skeltonList.add(skel)
        }

    }

    override fun doOnRetry() {
        super.doOnRetry()
        loadDataApi()
    }
    override fun loadDataApi() {
        // This call starts the fetch; results arrive through cartObservable, which is routed to
        // the shared observer below.
        cartVM.loadCart(pageNumber, pageSize)

        cartVM.cartObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        // Only the first page keeps the loading indicator up here; later pages hide it at once.
        if (pageNumber != 1) hideLoading()
    }

    override fun onSuccess(t: Any) {
        super.onSuccess(t)

        if (t is UserCartResponse) {
            // The page's items are handed to the base class's paging logic, and the total comes
            // from the response, defaulting to 0.0.
            handleNewData(t.data?.cart_items as List<Any>)
            updateTotal(t.data?.totalPrice?.amount?:0.0)

        }else{

            // Any non-cart result is treated as a Pair whose second value selects the action: 1
            // removes the selected row and recomputes the total, 2 empties the list and sets the
            // total to 0.0.
            when ((t as Pair<*, *>).second as Int){
                1-> {
                    mAdapter?.deleteAt(indexSelected)
                    updateTotal((mAdapter as? CartAdapter)?.getTotalCartPrice())

                }
                2-> {
                    mAdapter?.clearAllItems()
                    updateTotal(0.0)
                }
            }
        }
        // After every outcome, an empty list shows the noItems view and hides the footer; a
        // non-empty list does the reverse. A "badge_refresh" then follows.
        val hideView = mAdapter?.itemCount!= 0
        noItems?.visibility = if (hideView)View.GONE else View.VISIBLE
        footer?.visibility =  if (hideView)View.VISIBLE else View.GONE

        (context?.applicationContext as? MyApplication)?.updatePublishSubject?.onNext("badge_refresh")

    }

    // For example, 0.0 shows the enroll label and hides the price. A null total stores 0.0 in the
    // shared model, yet the button says checkout and the price stays visible, because null != 0.0.
    // The button is hidden whenever the adapter has no items.
    private fun updateTotal(totalPrice: Double?) {
        tvTotalPrice.doubleOneDigitCurrency(totalPrice)
        homeShared.totalCart = totalPrice?:0.0
        btnCartFooterAction.text = if (totalPrice != 0.0)getString(R.string.checkout)else getString(R.string.enroll)
        val hideView = mAdapter?.itemCount != 0


        btnCartFooterAction.visibility = if (hideView)View.VISIBLE else View.GONE
        tvTotalPrice.visibility = if (totalPrice == 0.0)View.GONE else View.VISIBLE
    }
}
