/*
 * Runs the home screen: it loads a list of course sections and a list of topics from
 * HomeViewModel, and handles the clicks that come back from those lists. Every request result goes
 * to the shared `observer`, and `onSuccess` then acts on its runtime type: topic lists, course
 * sections, instructor details, or a `Unit` that reloads everything. When `id` is present, the
 * lists are not loaded on view creation; in classroom mode an instructor invitation is shown
 * first, and accepting it triggers the load. Course clicks are routed by a numeric code to saving,
 * opening details, adding to the cart or buying immediately.
 */
package com.garratia.edugram.views.home.home_tab

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseFragment
import com.garratia.edugram.dataLayer.models.BaseResponse
import com.garratia.edugram.dataLayer.models.CheckoutRequest
import com.garratia.edugram.dataLayer.models.CoursesResponse2
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.dataLayer.models.InstructorResponse
import com.garratia.edugram.dataLayer.models.ListResponse
import com.garratia.edugram.dataLayer.models.Payment
import com.garratia.edugram.dataLayer.models.PaymentOption
import com.garratia.edugram.dataLayer.models.Topic
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.MiscUtils
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.util.addToBag
import com.garratia.edugram.util.defaultSubObserve
import com.garratia.edugram.util.getSubjectId
import com.garratia.edugram.util.setSafeClickListener
import com.garratia.edugram.viewmodels.CartViewModel
import com.garratia.edugram.viewmodels.HomeViewModel
import com.garratia.edugram.views.cart.ChoosePaymentMethodFragment
import com.garratia.edugram.views.course_details.CourseDetailActivity
import com.garratia.edugram.views.home.coursesDetail.TopicCoursesFragment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Typed with `Any` because one observer receives responses of several unrelated types.
 */
class HomeFragment : BaseFragment<Any>() {

    /**
     * Holds the instructor name taken from `InstructorResponse`; once it is set,
     * `handleInvitation` writes the message directly and does not request the details again.
     */
    private var name: String? = null
    /**
     * Read from the arguments on first access; a null value means the fragment loads its lists as
     * soon as the view exists.
     */
    private val id by lazy {arguments?.getString("ARG_ID")}
    private val type by lazy {arguments?.getString("ARG_TYPE")}
    /**
     * Built lazily, so the same adapter instances are reattached each time the view is recreated.
     */
    private val homeAdapter by lazy { HomeCourseAdapter(HomeFragmentHomeAdapterClosure2x1(this)) }
    private val topicsAdapter by lazy { TopicsAdapter(HomeFragmentTopicsAdapterClosure2x1(this)) }
    /**
     * `viewModels()` scopes both view models to this fragment.
     */
    private val cartVM: CartViewModel by viewModels()
    private val homeVM: HomeViewModel by viewModels()

    companion object  {

        // Either value may be null; `getString` then returns null, so a null id behaves like
        // opening the screen with no invitation.
        fun newInstance(type: String?, id: String?) : HomeFragment{
            val args = bundleOf(
                "ARG_TYPE" to type,
                "ARG_ID" to id
            )
            val fragment = HomeFragment()
            fragment.arguments= args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // `attachToRoot` is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With an id present, nothing is loaded here; data arrives later through the `Unit` branch
        // of `onSuccess` or through `doOnRetry`.
        if (id == null) {
            loadData()
        }
        requireView().findViewById<RecyclerView>(R.id.rvHomeCourses).adapter = homeAdapter
        requireView().findViewById<RecyclerView>(R.id.rvTopics).adapter = topicsAdapter
        Log.i("TestTest", "HomeFragment onViewCreated $type $id")
        // The invitation flow runs only in classroom mode, and only for the type "instructor".
        if (MiscUtils.isClassroom) {
            handleInvitation()
        }
    }

    private fun handleInvitation() {
        if (type == "instructor") {
            if (name == null) {
                // A null id is sent as -1. The result reaches `onSuccess` through `observer`, and
                // the `InstructorResponse` branch there fills `name`.
                homeVM.getInstructorDetails(id?.toInt() ?: -1)
                homeVM.instructorDetailsObservable.defaultSubObserve().subscribe(observer)
            } else {
                view?.findViewById<TextView>(R.id.tvMessage)?.text = getString(R.string.follow_instructor, name)
            }
        }
    }

    override fun setClickListners() {
        super.setClickListners()
        // An id that does not parse as an integer makes the Accept button do nothing; otherwise
        // the result goes to `observer`.
        view?.findViewById<Button>(R.id.btnAccept)?.setSafeClickListener {
            id?.toIntOrNull()?.let {
                homeVM.acceptInvitation(it).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
            }
        }

        view?.findViewById<Button>(R.id.btnReject)?.setSafeClickListener {
            // Reject only hides the layout locally, and no request is sent.
            view?.findViewById<View>(R.id.layoutInvitation)?.visibility = View.GONE
        }

    }

    /**
     * Save and remove both run on the io scheduler and deliver their results on the main thread to
     * the shared observer.
     */
    private fun serverCallSaveCourse(productId: Int)  {
        homeVM.addCourseToSavedList(productId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    private fun serverCallremoveCourseFromSave(productId: Int)  {
        homeVM.removeCourseFromSavedList(productId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }


    /**
     * Expects a Pair whose first element is a `Topic`. A null id falls back to 1 and a null name
     * to "", so Topic(id=null, name="Math") opens subject 1 titled "Math".
     */
    internal fun handleTopicsClicked(item: Any?) {
        if (item is Pair<*,*>) {
            openSubjectDetail((item.first as Topic).id ?: 1, (item.first as Topic).name ?: "")
        }
    }

     override fun showLoading() {
         showGlobalLoading()
     }

     override fun hideLoading() {
         hideGlobalLoading()
     }

     /**
      * This bus action reloads only the courses; the topics stay as they are.
      */
     override fun onBusData(item: Pair<Int, Any?>) {
         super.onBusData(item)
         when (item.first) {
             AppConstants.BUS_ACTION_REFRESH_HOME1 -> {
                 loadCourses()
             }
         }
     }

    /**
     * Items arrive as Pair(payload, click code); the code is read through `Number`, so both Int
     * and Long codes match.
     */
    internal fun handleHomeClicked(item: Any?) {
        Log.i("TestTest", "HomeFragment handleHomeClicked")
        when (item) {
            is Pair<*,*> -> {
                when ((item.second as Number).toInt()) {
                    AppConstants.CLICKED_SAVE -> doIfUserSigned(HomeFragmentHandleHomeClickedClosure1x5(item, this))
                    // Opens details only when the product has a `classified_product` with a
                    // `course_id`; otherwise the click is ignored.
                    AppConstants.CLICKED_COURSE -> {
                        if (item.first is EachProduct) {
                            (item.first as? EachProduct)?.let {
                                it.classified_product?.course_id?.let { it1 ->
                                    CourseDetailActivity.open(requireContext(),
                                        it1
                                    )
                                }
                            }
                        }
                    }
                    // Code 1200 adds the product to the cart, sending -1 when `product_id` is
                    // null. On success it hides the loader, pushes "badge_refresh" to the
                    // application subject and shows a toast; errors go to `onError`.
                    1200 -> {
                        showGlobalLoading()
                        if (item.first is EachProduct) {
                            val productId = (item.first as? EachProduct)?.product_id ?: -1
                            cartVM.addCart(productId).defaultSubObserve().subscribe(
                                {
                                    hideGlobalLoading()
                                    (context?.applicationContext as? MyApplication)?.updatePublishSubject?.onNext("badge_refresh")
                                    Toast.makeText(context,
                                        R.string.added_to_cart, Toast.LENGTH_LONG).show()
                                }, this::onError
                            ).addToBag(bag)
                        }
                    }
                    // Code 1201 replaces the cart with this single product: clearing, adding and
                    // then checking out or not all run as one chain, in that order.
                    1201 -> {
                        showGlobalLoading()
                        if (item.first is EachProduct) {
                            val product = (item.first as EachProduct)
                            cartVM.clearCart().flatMap {
                                cartVM.addCart(product.product_id ?: -1)
                            }.flatMap {
                                // Only a price of exactly 0.0 is checked out at once with cash.
                                // Any other price emits the "Paid" marker, so 49.0 leads to the
                                // payment chooser, while 0.0 leads to course details.
                                if (product.price_after_discount == 0.0) {
                                    cartVM.checkout(CheckoutRequest(Payment(PaymentOption.Cash)))
                                } else {
                                    Single.just("Paid")
                                }
                            }.defaultSubObserve().subscribe(
                                {
                                    (context?.applicationContext as? MyApplication)?.updatePublishSubject?.onNext("all_refresh")
                                    // For "Paid", the loader is hidden after `GLOBAL_DELAY`, the
                                    // same delay used to show `ChoosePaymentMethodFragment`, so
                                    // the overlay stays up until the chooser appears.
                                    if (it is String && it == "Paid") {
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            hideGlobalLoading()
                                        }, AppConstants.GLOBAL_DELAY)
                                        show(ChoosePaymentMethodFragment(), delayed = true, backstackState = "payment", delay = AppConstants.GLOBAL_DELAY)
                                    } else {

                                        // After a free checkout, this opens the course, hides the
                                        // loader and reloads the courses.
                                        product.classified_product?.course_id?.let {
                                            CourseDetailActivity.open(
                                                requireContext(),
                                                it
                                            )
                                            hideGlobalLoading()
                                            loadCourses()
                                        }
                                    }
                                }, this::onError
                            ).addToBag(bag)
                        }
                    }
                    // Code 1000 carries Pair(section name, products); the subject id is derived
                    // from the product list by `getSubjectId`.
                    1000 -> {
                        if (item.first is Pair<*, *>) {
                            //Subject Detail
                            val pair = item.first as Pair<String, List<EachProduct>>
                            Log.i("TestTest", "HomeFragment SectionObject")
                            openSubjectDetail(pair.second.getSubjectId(), pair.first)
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the back stack tag "payment", the same tag the payment chooser is shown with.
     */
    private fun openSubjectDetail(subjectId: Int, subjectName: String) {
        val dialog = TopicCoursesFragment.newInstance(subjectId, subjectName)
        show(dialog, backstackState = "payment")
    }

     /**
      * A value of true adds the course to the saved list, and false removes it.
      */
     internal fun handleSave(toSave: Boolean, productId: Int) {
         Log.i("TestTest", "HomeFragment handleSave $toSave $productId")
         if (toSave) {
             serverCallSaveCourse(productId)
         } else {
             serverCallremoveCourseFromSave(productId)
         }
    }

    /**
     * Retry reloads both lists, whether or not an invitation id is present.
     */
    override fun doOnRetry() {
        super.doOnRetry()
        loadData()
    }

    private fun loadData() {
        loadCourses()
        loadTopics()
    }

    /**
     * First asks the view model to load with the arguments 1 and 5, then subscribes the observer
     * to its stream again on each call.
     */
    private fun loadCourses() {
        homeVM.loadCourses(1, 5)
        homeVM.coursesObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    private fun loadTopics() {
        homeVM.loadTopics()
        homeVM.topicsObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    /**
     * The type checks are separate `if`s rather than a chain, so each response type is handled
     * independently in one pass.
     */
    override fun onSuccess(it: Any) {
        super.onSuccess(it)
        Log.i("TestTest", "HomeFragment onSuccess")
        if (it is BaseResponse<*>) {
            val response = it
            // Any `BaseResponse` is read here as a topic list; a null `data` or a null list leaves
            // the topics adapter unchanged.
            val list = (response.data as ListResponse<Topic>?)?.list
            if (list != null) {
                Log.i("TestTest", "HomeFragment Topic ${list.size}")
                topicsAdapter.setAllDataSet(list)
            }
        }

        if (it is CoursesResponse2) {
            Log.i("TestTest", "HomeFragment onSuccess CoursesResponse2")

            val response2 = it
            // Each section becomes Pair(key, products). A null key becomes "", products without
            // `classified_product` are dropped, and a null list becomes empty. For example,
            // {"Math": [p1 with cp, p2 without]} becomes ("Math", [p1]).
            val list = response2.data?.coursesList?.map {
                Pair(it.key ?: "", it.value?.filter { it.classified_product != null }
                    ?.toMutableList() ?: emptyList<EachProduct>())
            }
            list?.let {
                homeAdapter.setAllDataSet(it)
                // Emptiness counts sections, not products, so one section whose products were all
                // filtered out still shows the data group.
                view?.findViewById<TextView>(R.id.tvNoCourses)?.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                view?.findViewById<Group>(R.id.grData)?.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                if ("com.garratia.smartvision".contains("classroom")) {
                    view?.findViewById<View>(R.id.layoutNoInvitation)?.visibility =
                        if (it.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
        if (it is InstructorResponse) {
            // The invitation layout is shown only when an id was passed.
            controlShowInvitation(id != null)
            name = it.instructor.name
            view?.findViewById<TextView>(R.id.tvMessage)?.text = getString(R.string.follow_instructor, name)
        }
        // A `Unit` result is treated as an accepted invitation: both lists are loaded and the
        // invitation layout is hidden.
        if (it is Unit) {
            Log.i("TestTest", "HomeFragment onSuccess invitation")
            loadData()
            controlShowInvitation(false)
        }
    }

    private fun controlShowInvitation(isVisible: Boolean) {
        view?.findViewById<View>(R.id.layoutInvitation)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
