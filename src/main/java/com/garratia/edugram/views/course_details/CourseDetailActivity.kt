/*
 * Shows one course's detail screen: it takes a course id from the launching intent, asks
 * CourseDetailsViewModel to load that course, stores each result in the shared
 * CourseDetailsSharedVM and pushes parts of it (about, reviews, instructors, sections) onto that
 * model's bus under separate keys. The footer, header action and price labels are then set from
 * the purchase flag, place and price fields of the same result. Cart actions go through
 * CartViewModel: a course whose discounted price is exactly 0.0 is cleared, added and checked out
 * in one chain, while any other price is only added to the cart. Every Rx subscription goes into
 * bag, and skeleton placeholders cover the price and cart button while loading.
 */
package com.garratia.edugram.views.course_details

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.paris.extensions.style
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.tabs.TabLayoutMediator
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import com.garratia.edugram.dataLayer.models.BottomItem
import com.garratia.edugram.dataLayer.models.CheckoutRequest
import com.garratia.edugram.dataLayer.models.CourseAbout
import com.garratia.edugram.dataLayer.models.DataCourseDetail
import com.garratia.edugram.dataLayer.models.Payment
import com.garratia.edugram.dataLayer.models.PaymentOption
import com.garratia.edugram.dataLayer.models.Session
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.CryptoUtil
import com.garratia.edugram.util.ErrorsUtil
import com.garratia.edugram.util.IntentsHelper
import com.garratia.edugram.util.MiscUtils
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.util.addToBag
import com.garratia.edugram.util.defaultSubObserve
import com.garratia.edugram.viewmodels.CartViewModel
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM
import com.garratia.edugram.viewmodels.CourseDetailsViewModel
import com.garratia.edugram.views.cart.CartFragment
import com.garratia.edugram.views.cart.ChoosePaymentMethodFragment
import com.garratia.edugram.views.course_details.assignments.CourseAssignmentsFragment
import com.garratia.edugram.views.course_details.content.assignement.AssignementDetailFragment
import com.garratia.edugram.views.course_details.content.sessiondetail.SessionDetailFragment
import com.garratia.edugram.views.course_details.quizzes.CourseQuizzesFragment
import com.garratia.edugram.views.course_details.myevalutions.ListMyEvaluationsFragment
import com.garratia.edugram.views.course_details.quizzes.QuizResultsFragment
import com.garratia.edugram.views.custom.BaseBottomSheetListFragment
import com.garratia.edugram.views.custom.Dialogs
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.activity.viewModels
import kotlinx.android.synthetic.main.activity_course_detail.*

class CourseDetailActivity : BaseActivity() {

    // Session opened when tvJoined is tapped; the tap does nothing while this stays null.
    var firstSession : Session? = null

    companion object {
        /**
         * Stores courseId under the "course_id" extra that courseID reads back; both sides default
         * to 1.
         */
        fun open(context: Context, courseId: Int = 1) {
            var i = Intent(context, CourseDetailActivity::class.java)
            i.putExtra("course_id", courseId)
            context.startActivity(i)
        }
    }

    // Falls back to 1 only when there are no extras at all; if extras exist without the key,
    // getInt returns 0.
    private val courseID by lazy {
        intent.extras?.getInt("course_id") ?: 1
    }

    // Null without extras, otherwise the "POSITION_TAB" extra, read as 0 when the key is missing;
    // it chooses the starting page and whether video is paused at start.
    private val positionTab by lazy {
        intent.extras?.getInt("POSITION_TAB")
    }

    // Filled by addSkeltons and shown or hidden as a group by the loading overrides below.
    val skeltonList : ArrayList<SkeletonScreen> by lazy(CourseDetailActivitySkeltonListClosure2)

    // Holds the loaded course, the course id, the guest flag and the bus this activity publishes
    // tab data and pause events on.
    internal val sharedViewModel : CourseDetailsSharedVM by viewModels()
    private val detailViewModel : CourseDetailsViewModel by viewModels()
    private val cartVM : CartViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the synthetic views already exist while the
        // base class runs its own onCreate.
        setContentView(R.layout.activity_course_detail)
        super.onCreate(savedInstanceState)
        checkSound()
        if (MiscUtils.isBluetoothEnabled()) Dialogs.simpleDialog(this).show()
        FULL = fragmentContainerFull.id
        setupBody()
        tvJoined?.setOnClickListener {
            firstSession?.let { handleSession(it) }
        }
        // Video is paused unless the screen opens on page 0; a null positionTab also pauses,
        // because null != 0.
        if (positionTab == null || positionTab != 0) pauseVideo()

        // Opens on page 0 when no tab was passed.
        courseViewPager.currentItem = positionTab ?: 0
        // loadData reads this id; mapAndSendData later overwrites it with the loaded product's
        // course_id, which may be null.
        sharedViewModel.courseID = courseID
        btnAddToCart?.setOnClickListener {
            doIfUserSigned(CourseDetailActivityOnCreateClosure2x1(this))
        }
        // Skeletons must exist before loadData, whose showGlobalLoading shows every entry in
        // skeltonList.
        addSkeltons()
        startObserving()
        // The header starts with its defaults and is set again with the course title and an action
        // icon once data arrives.
        handleHeader()
        loadData()
    }


    private fun loadS3() {
        bag.add(detailViewModel.s3Credential
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                sharedViewModel.s3 = CryptoUtil.decrypt(it)
                loadData()
            }, {
                handleError(it)
                loadData()
            })
        )
    }

    override fun onPause() {
        super.onPause()
        // Stops playback whenever the screen leaves the foreground.
        pauseVideo()
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // For request code 100, a granted first result (0) runs checkSound again, and any other
        // result closes the screen.
        if (requestCode == 100 && grantResults[0] == 0) {
            checkSound()
        }else if (requestCode == 100 && grantResults[0] != 0){
            finish()

        }
    }

    private fun pauseVideo() {
        // Pause event with a null payload; handleActionCLick sends the same action with Unit
        // instead.
        sharedViewModel.bus.accept(Pair(AppConstants.BUS_ACTION_PAUSE_VIDEO, null))
    }

    private fun startObserving() {
        // Listens on the same bus this activity writes to; errors are ignored.
        bag.add(
        sharedViewModel
            .bus
            .subscribe({
                if (it.first == 5){
                    // INVISIBLE keeps the button's space in the layout, unlike GONE.
                    btnAddToCart?.visibility = View.INVISIBLE
                }
            }, {
            })
        )
    }

    override fun onBusData(it: Pair<Int, Any?>) {
        super.onBusData(it)
        if (it.first == AppConstants.BUS_ACTION_CHECK_SOUND) {
            checkSound()
        }
    }

    private fun addSkeltons() {
        for (view in listOf(btnAddToCart, tvPrice)) {
            // Each skeleton is bound over its view and hidden at once, so it only appears when
            // showGlobalLoading runs.
            val skeletonScreen = Skeleton.bind(view)
                .load(R.layout.skelton_simple_item)
                    .show()
            skeletonScreen.hide()
            this.skeltonList.add(skeletonScreen)
        }
    }

    override fun showGlobalLoading() {
        super.showGlobalLoading()
        for (screne in this.skeltonList) {
            screne.show()
        }
    }

    override fun hideGlobaLoading() {
        super.hideGlobaLoading()
        for (screne in skeltonList) {
            screne.hide()
        }
    }

    // Puts the button into its added state; nothing in this class enables it again.
    private fun disableAddToCartBtn() {
        btnAddToCart.text = resources.getString(R.string.added_to_cart)
        btnAddToCart.isEnabled = false
        btnAddToCart.setTextColor(ContextCompat.getColor(this, R.color.mainColor))
        btnAddToCart.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
    }

    // Does nothing until a course is loaded. A course whose price_after_discount is exactly 0.0
    // clears the cart, adds its own product_id and checks out with cash; for any other price only
    // productId is added and the button is disabled. Both paths publish a refresh event on the
    // application's subject after success.
    internal fun addToCartRequest(productId : Int) {
        val model = sharedViewModel.dataCourseDetail
        if (model != null) {
            if (sharedViewModel.dataCourseDetail?.price_after_discount == 0.0) {
                showGlobalLoading()
                bag.add(
                    cartVM.clearCart()
                        .flatMap {
                            // Uses the loaded model's product_id, or -1 when it is missing, not
                            // the productId argument.
                            cartVM.addCart(model.product_id ?: -1)
                        }
                        .flatMap {
                            if (model.price_after_discount == 0.0) {
                                cartVM.checkout(
                                    CheckoutRequest(
                                        Payment(PaymentOption.Cash)
                                    )
                                )
                            } else {
                                Single.just("Paid")
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            (applicationContext as? MyApplication)?.updatePublishSubject?.onNext("all_refresh")
                            // A "Paid" result opens the payment choice under the "payment" back
                            // stack name; any other checkout result reloads the course so its new
                            // state is shown.
                            if (it is String && it == "Paid") {
                                show(
                                    ChoosePaymentMethodFragment(),
                                    backstackState = "payment"
                                )
                            } else {
                                loadData()
                            }
                        }, {
                            handleError(it)
                        })
                )
            } else {
                bag.add(
                    cartVM.addCart(productId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The button is disabled before "badge_refresh" is published, so the
                            // cart badge and this button both show the new item.
                            disableAddToCartBtn()
                            (applicationContext as? MyApplication)?.updatePublishSubject?.onNext("badge_refresh")
                        }, {
                            // Cart errors on this path appear as a long toast, not through
                            // handleError.
                            Toast.makeText(
                                this,
                                ErrorsUtil.parseError(it),
                                Toast.LENGTH_LONG
                            )
                                .show()
                        })
                )
            }
        }
    }


    // Shows loading, asks the view model to load the current course id (1 when null), then
    // subscribes to courseDetailsObservable; every call adds another subscription to bag. A result
    // without dataCourseDetail hides loading and changes nothing else.
    private fun loadData() {
        showGlobalLoading()
        detailViewModel.loadCourseDetails(sharedViewModel.courseID ?: 1)
        bag.add(detailViewModel.courseDetailsObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideGlobaLoading()
                it.dataCourseDetail?.let { data ->
                    mapAndSendData(data)
                    // A course flagged isAdded opens with the button already in its added state.
                    if (data.isAdded == true) {
                        disableAddToCartBtn()
                    }
                }
            }, {
                handleError(it)
            })
        )
    }

    // Order matters: the shared model is filled first, because handleHeader, handleFooter and
    // handlePrice read from sharedViewModel rather than from data.
    private fun mapAndSendData(data: DataCourseDetail) {
        sharedViewModel.dataCourseDetail = data
        sharedViewModel.courseID = data.classified_product?.course_id
        // A null isPurchased counts as not purchased, so the user is treated as a guest.
        val isGuest = !(data.isPurchased ?: false)
        sharedViewModel.isGuest = isGuest

        Log.i("TestTest", "CourseDetailActivity mapAndSendData title ${sharedViewModel.dataCourseDetail?.classified_product?.title}.")
        handleHeader(
            false,
            sharedViewModel.dataCourseDetail?.classified_product?.title,
            endIcon(isGuest)
        ) {
            // The header's end icon and its click both follow the guest flag: cart for guests, a
            // menu for purchasers.
            handleActionCLick(isGuest)
        }
        // A missing place becomes "", which handleFooter treats like any place not containing
        // "online": "" is not "incenter", and "".contains("online") is false, so onGoingState
        // runs.
        handleFooter(isGuest, data.classified_product?.place?.value ?: "")
        btnAddToCart.text = getString(
            if(sharedViewModel.dataCourseDetail?.price_after_discount == 0.0) R.string.enroll else R.string.add_to_cart
        )

        val cp = data.classified_product
        // Tab data is published only when classified_product exists; otherwise the tabs get
        // nothing from this load.
        cp?.let {
            // Null entries in technologies and tools become empty strings, so these lists keep the
            // length of the source lists.
            sharedViewModel.bus.accept(Pair(AppConstants.DETAIL_ABOUT_TAB, CourseAbout(
                level = cp.level?.translation,
                description = cp.description,
                technology = data.technologies?.map { t -> t?.name ?: "" },
                tools = data.tools?.map { t -> t?.image_url ?: "" },
                duration = getString(R.string.duration_value, cp.sessions_count, cp.duration_in_hours),
                startDate = cp.start_date,
                sessionPerWeak = cp.average_sessions_per_section,
                hoursPerSession = cp.average_hours_per_session,
                certificateUrl = cp.certificates?.image_url,
                transcoded_video_url = cp.transcoded_video_url,
                video_url = cp.video_url,
                hostType = cp.hostType
                )))
            sharedViewModel.bus.accept(Pair(AppConstants.DETAIL_REVIEWS_TAB, data.reviews))
            sharedViewModel.bus.accept(Pair(AppConstants.DETAIL_INSTRUCTOR_TAB, cp.instructors))
            sharedViewModel.bus.accept(Pair(AppConstants.DETAIL_CONTENT_TAB, cp.sections))
        }
    }

    // Pauses video first, then guests go to the cart and purchasers get a bottom sheet with three
    // choices, each opening its own fragment.
    private fun handleActionCLick(isGuest: Boolean) {
        sharedViewModel.bus.accept(Pair(AppConstants.BUS_ACTION_PAUSE_VIDEO, Unit))
       if (isGuest) {
            doIfUserSigned {
                show(CartFragment())
            }
        }
        else {
            val list = listOf(
                BottomItem(AppConstants.DETAIL_BOTTOM_ASSIGNMENTS, R.drawable.ic_assignments, getString(R.string.assignments)),
                BottomItem(AppConstants.DETAIL_BOTTOM_QUIZZES, R.drawable.ic_quizzes, getString(R.string.quizzes)),
                BottomItem(AppConstants.DETAIL_BOTTOM_MY_EVALUATION, R.drawable.ic_evaluations, getString(R.string.evaluations))
            )
            // The selection subscription is set up and kept in bag before the sheet is started.
            val listBottomSheet = BaseBottomSheetListFragment.newInstance(list)
            listBottomSheet
                .onItemSelected
                .defaultSubObserve()
                .subscribe {
                    when(it.id){
                        AppConstants.DETAIL_BOTTOM_ASSIGNMENTS -> show(CourseAssignmentsFragment())
                        AppConstants.DETAIL_BOTTOM_QUIZZES -> show(CourseQuizzesFragment())
                        AppConstants.DETAIL_BOTTOM_MY_EVALUATION -> show(ListMyEvaluationsFragment())
                    }
                }
                .addToBag(bag)
            listBottomSheet.start(supportFragmentManager)
        }
    }

    private fun openResources() {
        val url = getFirstResourceUrl()
        if (url != null) {
            IntentsHelper.openUrl(this, url)
        } else {
            Toast.makeText(this, getString(R.string.no_resources), Toast.LENGTH_LONG).show()
        }
    }

    private fun getFirstResourceUrl(): String? {
        return sharedViewModel
            .dataCourseDetail
            ?.classified_product
            ?.courseSessionResources
            ?.firstOrNull()
            ?.redirectUrls
            ?.resourceShow
    }

    // Cart icon for guests, more icon for purchasers.
    private fun endIcon(isGuest: Boolean): Int? {
        return if (isGuest) R.drawable.ic_shopping_cart else R.drawable.ic_more
    }


    private fun setupBody() {
        // Page n is labelled with titles[n], so the four titles follow the adapter's page order.
        val adapter = CourseVPAdapter2(this)
        courseViewPager.adapter = adapter
        val titles =  listOf(
            getString(R.string.course_about_tab),
            getString(R.string.course_content_tab),
            getString(R.string.course_teacher_tab),
            getString(R.string.course_reviews_tab)
        )
        TabLayoutMediator(tabs, courseViewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
        // All pages are kept created offscreen instead of being rebuilt when swiped away.
        courseViewPager.offscreenPageLimit = adapter.itemCount
        // Both scrolling and selection report the page, so video keeps playing only while page 0
        // is the current or leading page.
        courseViewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        handleVPPositions(position)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        handleVPPositions(position)
    }
})
    }

    private fun handleVPPositions(position: Int) {
        if (position != 0) {
            pauseVideo()
        }
    }

    // Guests see the add-to-cart group. Purchasers see the joined group: "incenter" or any place
    // without "online" gets the ongoing style, while a place containing "online" gets the online
    // style and hides the whole footer when sections is an empty list (a null list keeps it). For
    // example, place "online" with no sections hides the footer.
    private fun handleFooter(isGuest: Boolean, place: String) {
        footer?.visibility = View.VISIBLE
        if(isGuest) {
            addCartGroup.visibility = View.VISIBLE
            joinedGroup.visibility = View.GONE
        } else {
            if(!isGuest && place == "incenter") {
                onGoingState()
            } else if(!isGuest && !place.contains("online")) {
                onGoingState()
            } else {
                onlineState()
                val shouldHideOnlyOne = sharedViewModel.dataCourseDetail?.classified_product?.sections?.isEmpty() ?: false
                if(shouldHideOnlyOne) {
                    footer?.visibility = View.GONE
                }
            }
        }

        // The price labels are refreshed in every state, including while hidden in the joined
        // group.
        handlePrice()
    }

    private fun handlePrice() {
        // The currency falls back to the app's currency string when the course gives none.
        val currency = sharedViewModel.dataCourseDetail?.original_price_currency ?: getString(R.string.currency)
        val priceBeforeDiscount = sharedViewModel.dataCourseDetail?.original_price
        val priceAfterDiscount = sharedViewModel.dataCourseDetail?.price_after_discount
        val isHiddenPrice = sharedViewModel.dataCourseDetail?.is_price_hidden ?: false
            
        // A hidden price removes both labels entirely.
        if(isHiddenPrice) {
            tvPriceBefore?.visibility = View.GONE
            tvPrice?.visibility = View.GONE
        } else {
            // Example: original 100, after discount 80 and discount_percentage 20 shows "100"
            // struck through next to "80"; with discount 0.0 or missing, the struck label is
            // blanked and the main label shows the original price in the no-discount style.
            tvPriceBefore.text = getString(R.string.course_price, priceBeforeDiscount, currency)
            tvPrice.text = getString(R.string.course_price, priceAfterDiscount, currency)
            tvPriceBefore.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            val discountPatnership = sharedViewModel.dataCourseDetail?.discount_percentage ?: 0.0
            if (discountPatnership == 0.0) {
                tvPriceBefore.text = ""
                tvPrice.text = getString(R.string.course_price, priceBeforeDiscount, currency)
                tvPrice.style(R.style.priceWithNOdIS)
            }
        }
    }

    // Joined footer with the ongoing button style.
    fun onGoingState() {
        joinedState()
        tvJoined.style(R.style.onGoingStyle)
    }

    // Joined footer with the continue-learning button style.
    fun onlineState() {
        joinedState()
        tvJoined.style(R.style.contineLearningStyle)
    }

    private fun joinedState() {
        addCartGroup.visibility = View.GONE
        joinedGroup.visibility = View.VISIBLE
    }

    // handling sessions click
    fun handleSession(session: Session) {
        // Assignment sessions store the assignment in the shared model and open its detail unless
        // progress is "completed", in which case nothing opens. Quiz sessions push the quiz to
        // quizEmitter, if one is set, and open the results. Any other session opens
        // SessionDetailFragment.
        var fragment : BaseHeaderFragment<*>? = null

        if (session.assigmnetObject != null) {
            sharedViewModel.assignment = session.assigmnetObject
            if (session.progress?.value != "completed")
                fragment = AssignementDetailFragment()
        }else if (session.quizzObject != null) {
            session.quizzObject?.let {
                sharedViewModel.quizEmitter?.onNext(it)
            }
            fragment = QuizResultsFragment()
        }else fragment = SessionDetailFragment()

        fragment?.let {
            show(it)
        }
    }

    // Every fragment shown through this activity pauses video first, including those from
    // handleSession, the bottom sheet and the payment flow.
    override fun show(
        fragment: Fragment,
        isFull: Boolean,
        isAdd: Boolean,
        addToBack: Boolean,
        delayed: Boolean,
        backstackState: String?,
        delay: Long
    ) {
        pauseVideo()
        super.show(fragment, isFull, isAdd, addToBack, delayed, backstackState, delay)
    }

    private fun checkSound() {
    }

}
