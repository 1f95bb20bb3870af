/*
 * Hosts the app's main screen: a five-page ViewPager driven by a bottom navigation bar, a header
 * whose title and login button follow the selected page, and a count badge on the cart tab.
 * onCreate sets things up in order: configuration and device setup, the starting page from intent
 * extras, the first adapter, the badge view, the badge request, and then the deep-link adapter.
 * The pager and the bar mirror each other. Tapping a bar item moves the pager, and onPageSelected
 * checks the bar item at the same index, so menu order must match the adapter's page order. Cart
 * counts arrive through an observable and are shown in a badge view that is inflated by hand.
 */
package com.garratia.edugram.views.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.dataLayer.models.CartCount
import com.garratia.edugram.dataLayer.models.PaymentRedirection
import com.garratia.edugram.repos.UserRepo
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.DeviceID
import com.garratia.edugram.util.MyApplication
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.addToBag
import com.garratia.edugram.viewmodels.CartViewModel
import com.garratia.edugram.views.custom.NotUserDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_home.*
import kotlin.properties.Delegates

class HomeActivity : BaseActivity() {
    private val userRepo: UserRepo by lazy {
        MyApplication.appContainer.userRepo
    }
    private val cartViewModel by viewModels<CartViewModel>()

    /**
     * Reading this before onCreate assigns it throws, because Delegates.notNull has no initial
     * value.
     */
    private var item by Delegates.notNull<Int>()

    private lateinit var cartCountBadge: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        loadConfiguration()
        DeviceID().prepareDeviceObject()


        val extras: Bundle? = intent.extras
        // A missing "itemNum" extra, or no extras at all, gives 0, so the activity opens on the
        // first page.
        item = extras?.getInt("itemNum") ?: 0
        if (intent.getBooleanExtra("show", false))
            NotUserDialog().show(supportFragmentManager, "Not")

        setupViews()

        (applicationContext as MyApplication?)?.fawryPaymentSuccessRedirectionEmitter?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribe {
            if (it is PaymentRedirection.MyLearning) {
                view_pager_home.currentItem = 1
            }
        }?.addToBag(bag)

        // This must run before getCartTabCountBadge, because setCartTabCountBadge writes to the
        // lateinit cartCountBadge.
        initCartTabCountBadge()

        getCartTabCountBadge()

        (applicationContext as? MyApplication)?.updatePublishSubject?.subscribe {
            getCartTabCountBadge()
        }?.let {
            bag.add(it)
        }

        checkDynamic()
        // This runs after checkDynamic has installed its adapter, so the Courses page chosen here
        // is the last page selection made.
        if (item == 1) {
            view_pager_home.currentItem = 1
            findViewById<BottomNavigationView>(R.id.navBar).menu.getItem(1).isChecked =
                true
            setCourseTitle(getString(R.string.Courses))
        }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.i("TestTest", "HomeActivity onNewIntent")
    }


    /**
     * Rebuilds the pager using the deep-link "ARG_TYPE" and "ARG_ID" extras, which are passed to
     * the home fragment. It runs whenever the intent has any extras, even if both values are null.
     */
    private fun checkDynamic() {
        intent?.extras?.let {
            var refType = it.getString("ARG_TYPE")
            val refId = it.getString("ARG_ID")
            setupViewPager(refType, refId)
        }
    }

    private fun setupViews() {
        setHomeTitle()

        navBar.setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.home -> {
                    view_pager_home.currentItem = 0
                    setHomeTitle()
                }
                R.id.my_learning -> {
                    view_pager_home.setCurrentItem(1)
                    setNavTitle(getString(R.string.mylearning))
                }
                R.id.notifications -> doIfUserSigned {
                    view_pager_home.setCurrentItem(3)
                    setNavTitle(getString(R.string.Notifications))
                }

                R.id.cart -> {
                    view_pager_home.setCurrentItem(2)
                    setCourseTitle(getString(R.string.cart))
                }

                R.id.more -> {
                    view_pager_home.setCurrentItem(4)
                    setNavTitle(getString(R.string.More))
                }
            }
            // Returning false stops the bar from marking the tapped item itself. onPageSelected
            // checks the item once the pager actually changes page.
            false
        }

        view_pager_home.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            var lastPosition = 0
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // The pager position is used directly as a menu index. For example, position 3
                // checks the fourth menu item.
                navBar.menu.getItem(position).isChecked = true
                when (position) {

                    0 -> {
                        bus.accept(Pair(AppConstants.BUS_ACTION_REFRESH_HOME, Unit))
                        setHomeTitle()
                    }
                    1 -> {
                        bus.accept(Pair(AppConstants.BUS_ACTION_REFRESH_COURSES, Unit))
                        setCourseTitle(getString(R.string.Courses))
                    }
                    2 -> {
                        setCourseTitle(getString(R.string.cart))


                        lastPosition = 2
                    }
                }
            }

        })
        // The first adapter has no deep-link data. checkDynamic may later replace it with one that
        // carries the intent's type and id.
        setupViewPager(null,null)
    }

    private fun loadConfiguration() {
        userRepo.loadConfiguration()
        // Each configuration entry is stored with null keys or values turned into empty strings.
        // Errors from the observable are ignored.
        bag.add(userRepo.loadConfigurationObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
            it.data?.list?.forEach {
                SharedPreferencesManager.saveConfiguration(it.key ?: "", it.value ?: "")
            }
        }, {
        }))
    }

    override fun onBusData(data: Pair<Int, *>) {
        super.onBusData(data)
        if (data.first == AppConstants.BUS_ACTION_OPEN_MORE_COURSES) {
            view_pager_home.currentItem = 1
        }
    }

    private fun setupViewPager(type: String?, id: String?) {
        val adapter = HomeVPAdapter(supportFragmentManager, type, id)
        view_pager_home.adapter = adapter
        // This keeps up to three pages on each side of the current one alive, so with five pages
        // most of them stay in memory.
        view_pager_home.offscreenPageLimit = 3
    }

    private fun setHomeTitle() {
        if (SharedPreferencesManager.isSigned()) {
            handleHeader(false, getString(R.string.Home))
        } else {
            // Signed-out users also get a login button that opens authentication.
            handleHeader(false, getString(R.string.Home), null, R.drawable.ic_log_in_button, startAction = {
                goToAuthentication(0)
            })
        }
    }

    private fun setCourseTitle(title: String) {
        if (SharedPreferencesManager.isSigned()) {
            handleHeader(false, title)
        } else {
            handleHeader(false, title, null, R.drawable.ic_log_in, startAction = {
                goToAuthentication(0)
            })
        }
    }

    /**
     * Unlike the home and course titles, this header never shows a login button, even when the
     * user is not signed in.
     */
    fun setNavTitle(title: String) {
        handleHeader(false, title)
    }


    private fun doSearch() {

    }

    private fun doFilter() {

    }

    private fun initCartTabCountBadge() {
        // The bar's first child is expected to be its menu view, and the third item view (index 2)
        // is the cart tab. If either cast fails, the badge is inflated but never attached.
        val menuView = navBar.getChildAt(0) as? BottomNavigationMenuView
        val itemView = menuView?.getChildAt(2) as? BottomNavigationItemView
        cartCountBadge =
            LayoutInflater.from(this)
                .inflate(R.layout.layout_cart_badge, menuView, false)
        cartCountBadge.layoutParams?.let { cartCountBadgeParams ->
            val layoutParams = FrameLayout.LayoutParams(cartCountBadgeParams).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = resources.getDimension(R.dimen.design_bottom_navigation_margin).toInt()

                leftMargin = resources.getDimension(R.dimen.badge_left_margin).toInt()
            }
            itemView?.addView(cartCountBadge, layoutParams)
            cartCountBadge.visibility = View.INVISIBLE
        }
    }

    /**
     * This asks the view model for a fresh count and subscribes to its result on the main thread.
     * Errors leave the badge as it was.
     */
    private fun getCartTabCountBadge() {
        cartViewModel.getCartTabCountBadge()
        bag.add(cartViewModel.cartTabCountBadgeObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null response or a null item count becomes 0, which hides the badge.
                val res = it.data as CartCount?
                setCartTabCountBadge(res?.numberOfItems ?: 0)
            }, {}))
    }

    /**
     * A count of 0 hides the badge but keeps its space. Any other count, such as 3, sets the text
     * to "3" and shows the badge.
     */
    private fun setCartTabCountBadge(count: Int) {
        cartCountBadge.visibility =
            if (count == 0) {
                View.INVISIBLE
            } else {
                cartCountBadge.findViewById<TextView>(R.id.tv_badge_count).text = count.toString()
                View.VISIBLE
            }
    }

}
