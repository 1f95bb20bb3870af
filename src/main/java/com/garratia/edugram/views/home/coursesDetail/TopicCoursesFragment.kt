/*
 * Shows a paged list of courses for one subject and handles the card actions the adapter reports:
 * opening a course, adding to the cart, buying at once, and saving or unsaving. The base class
 * drives paging: loadDataApi asks the view model for the current page, and results go to the
 * inherited observer. onSuccess appends list pages through handleNewData and toggles the empty
 * view. A Pair result sets toUpdateHome, and onDestroyView then posts a home-refresh bus event.
 * Create the fragment with newInstance so its arguments carry the subject id and name.
 */
package com.garratia.edugram.views.home.coursesDetail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.RefreshAndPagingFragment
import com.garratia.edugram.dataLayer.models.BaseResponse
import com.garratia.edugram.dataLayer.models.CheckoutRequest
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.dataLayer.models.ListResponse
import com.garratia.edugram.dataLayer.models.Payment
import com.garratia.edugram.dataLayer.models.PaymentOption
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.util.addToBag
import com.garratia.edugram.util.defaultSubObserve
import com.garratia.edugram.viewmodels.CartViewModel
import com.garratia.edugram.viewmodels.HomeViewModel
import com.garratia.edugram.views.cart.ChoosePaymentMethodFragment
import com.garratia.edugram.views.course_details.CourseDetailActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_courses_details.*

class TopicCoursesFragment : RefreshAndPagingFragment<Any>() {
    // Becomes true the first time onSuccess receives a Pair result and is never reset, so one save
    // or unsave is enough to refresh home when the view is destroyed.
    private var toUpdateHome = false
    private val homeVM: HomeViewModel by viewModels()
    private val cartVM: CartViewModel by viewModels()

    // Lazy so the bundle is read only after newInstance has set it; with no arguments the id is -1
    // and the name is empty.
    private val subjectId by lazy { arguments?.getInt(SUBJECT_ID)?:-1 }
    private val subjectName by lazy { arguments?.getString(SUBJECT_NAME)?:"" }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_courses_details, container, false)
    }

    override fun initViews() {
        super.initViews()
        // Set after super.initViews, so every page request from this screen asks for 8 items.
        pageSize = 8
        handleHeader(true, title = subjectName)
    }

    override fun setRefreshAndPagination() {
        super.setRefreshAndPagination()
        // The callback reacts only to a Pair whose second element is an action tag; any other
        // value is ignored.
        val adapter = CoursesAdapter {
            when {
                it is Pair<*, *> -> {
                    when (it.second) {
                        // open the course details
                        AppConstants.CLICKED_COURSE -> (it.first as? EachProduct)?.apply {
                            // A missing course_id falls back to course 1.
                            CourseDetailActivity.open(requireContext(), classified_product?.course_id ?: 1)
                        }
                        // add the product to the cart
                        1200 -> {
                            showGlobalLoading()
                            val product =
                                (it.first as? EachProduct)
                            product?.apply {
                                // A null product_id is sent as -1. On success the loader is hidden
                                // and "badge_refresh" is pushed on the app-wide subject before the
                                // toast is shown.
                                cartVM.addCart(product_id ?: -1).defaultSubObserve()
                                    .subscribe({

                                        hideGlobalLoading()
                                        (context?.applicationContext as? MyApplication)
                                            ?.updatePublishSubject
                                            ?.onNext("badge_refresh")

                                        Toast.makeText(context, R.string.added_to_cart, Toast.LENGTH_LONG)
                                            .show()
                                    }, { e ->
                                        onError(e)
                                    }).addToBag(bag)}
                        }
                        // buy the product directly: free products are checked out at once
                        1201 -> {
                            showGlobalLoading()
                            val product =
                                (it.first as? EachProduct)
                            product?.apply {
                                // Clearing first leaves the cart holding only this product. A
                                // price_after_discount of exactly 0.0 is checked out at once as
                                // cash; any other price, for example 49.5, emits the "Paid" marker
                                // instead.
                                cartVM.clearCart().flatMap {
                                    cartVM.addCart(product_id ?: -1)
                                }.flatMap {
                                    when {
                                        price_after_discount == 0.0 -> {
                                            cartVM.checkout(
                                                CheckoutRequest(
                                                    Payment(PaymentOption.Cash)
                                                )
                                            )
                                        }
                                        else -> {
                                            Single.just("Paid")
                                        }
                                    }
                                }.defaultSubObserve()
                                    .subscribe({ result ->
                                        (context?.applicationContext as? MyApplication)
                                            ?.updatePublishSubject
                                            ?.onNext("all_refresh")
                                        // The "Paid" marker means payment is still needed. The
                                        // payment chooser is opened after GLOBAL_DELAY, and the
                                        // loader is hidden after that same delay so it stays up
                                        // during the transition.
                                        if (result is String && result == "Paid") {
                                            show(
                                                ChoosePaymentMethodFragment(),
                                                backstackState = "payment",
                                                delayed = true,
                                                delay = AppConstants.GLOBAL_DELAY
                                            )
                                            Handler(Looper.getMainLooper()).postDelayed(
                                                {
                                                    hideGlobalLoading()
                                                }, AppConstants.GLOBAL_DELAY
                                            )
                                        } else {
                                            // Reached only after a real checkout; the course opens
                                            // and the list reloads, but only when course_id is
                                            // present.
                                            classified_product?.course_id?.let { id ->
                                                CourseDetailActivity.open(requireContext(), id)
                                                hideGlobalLoading()
                                                refresh()
                                            }
                                        }
                                    }, { e ->
                                        onError(e)
                                    }).addToBag(bag)
                            }
                        }
                        else -> {
                            // Other tags run only through doIfUserSigned and expect a Pair of
                            // Boolean and Int, since the casts throw on other types; for example,
                            // (true, 42) saves product 42 and (false, 42) removes it.
                            doIfUserSigned({
                                it.first?.let {
                                    if (it is Pair<*, *>) {
                                        val shouldAdd = it.first as Boolean
                                        val productId = it.second as Int
                                        if (shouldAdd) {
                                            serverCallSaveCourse(productId)
                                        } else {
                                            serverCallremoveCourseFromSave(productId)
                                        }
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }
        rv_courses.adapter = adapter
        // Extra-large screens get 3 columns and large screens 2; otherwise the layout manager is
        // left as it was.
        if (MyApplication.isXLargeScreen()) {
            rv_courses.layoutManager = GridLayoutManager(requireContext(), 3)
        } else if (MyApplication.isLargeScreen()) {
            rv_courses.layoutManager = GridLayoutManager(requireContext(), 2)
        }
        // These inherited fields are what the base class uses for refresh and paging.
        mAdapter = adapter
        swipeRefreshLayout = swipe_refresh
        mRecycleView = rv_courses
    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        // The skeleton is built and then hidden at once, so it is only stored in skeltonList
        // instead of covering the list.
        val skelton: RecyclerViewSkeletonScreen = Skeleton.bind(rv_courses)
            .adapter(mAdapter)
            .load(R.layout.item_skeleton)
            .show()
        skelton.hide()
        skeltonList.add(skelton)
    }

    override fun loadDataApi() {
        // pageNumber and pageSize come from the base class, so each call fetches whichever page it
        // has reached.
        serverCallCourses(pageNumber, pageSize)
    }

    override fun onBusData(it: Pair<Int, *>) {
        super.onBusData(it)
        when (it.first) {
            AppConstants.BUS_ACTION_REFRESH_COURSES -> {
                // A bus request to refresh courses reloads the list from the start by calling
                // refresh.
                refresh()
            }
        }
    }

    internal fun serverCallSaveCourse(productId :Int) {
        showGlobalLoading()
        // The result goes to the shared observer, so a Pair result reaches onSuccess and sets
        // toUpdateHome. hideLoading runs right after subscribing, not when the response arrives.
        homeVM.addCourseToSavedList(productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        hideLoading()
    }

    internal fun serverCallremoveCourseFromSave(productId :Int) {
        showGlobalLoading()
        // This mirrors serverCallSaveCourse for removal, with the same observer and the same
        // immediate hideLoading.
        homeVM.removeCourseFromSavedList(productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        hideLoading()
    }

    override fun doOnRetry() {
        super.doOnRetry()
        loadDataApi()
    }

    private fun serverCallCourses(number: Int, size: Int) {
        // This triggers the load for the requested page; the results arrive through
        // subjectCoursesObservable, which is subscribed to next.
        homeVM.loadSubjectCourses(
            subjectId = subjectId,
            number = number,
            size = size
        )
        homeVM.subjectCoursesObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // The loader is hidden here only for later pages; for the first page it is left to the
        // base class.
        if (pageNumber != 1)
            hideLoading()
    }

    override fun showLoading() {
        super.showLoading()
        // The empty message is hidden while loading so it does not show over the skeleton or
        // spinner.
        noItems?.visibility = View.GONE
    }

    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        if (t is BaseResponse<*>) {
            // The unchecked cast assumes the list payload; a null data or null list adds nothing
            // but still runs the empty check.
            val data = t.data as ListResponse<Any>?
            data?.list?.let { handleNewData(it) }
        }
        if (t is Pair<*, *>) {
            toUpdateHome = true
        }
        handleNoItems()
    }

    private fun handleNoItems() {
        // A null adapter gives null == 0, which is false, so the empty view is hidden in that
        // case.
        val isEmpty = mAdapter?.itemCount == 0
        when {
            isEmpty -> {
                noItems?.visibility = View.VISIBLE
            }
            else -> {
                noItems?.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        // The event is posted before super.onDestroyView.
        if (toUpdateHome) addToBus(AppConstants.BUS_ACTION_REFRESH_HOME1 to Unit)
        super.onDestroyView()
    }

    companion object {
        const val SUBJECT_ID = "SUBJECT_ID"
        const val SUBJECT_NAME = "SUBJECT_NAME"
        /**
         * Puts both values in the bundle under the keys that the lazy fields read back.
         */
        fun newInstance(subjectId: Int,subjectName: String) =
            TopicCoursesFragment().apply {
                arguments = bundleOf(
                    SUBJECT_ID to subjectId,
                    SUBJECT_NAME to subjectName
                )
            }
    }


}
