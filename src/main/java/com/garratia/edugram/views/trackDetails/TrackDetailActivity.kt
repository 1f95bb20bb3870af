/*
 * Shows one track's details. It reads a serialized track from the intent extras and builds a
 * header, with a cart icon only in guest mode. It builds a three-tab pager and a footer whose
 * visible group and style depend on the track's mode and type. The track is handed to the shared
 * view model, whose bus carries a pause-video action whenever the pager leaves the first page or
 * any fragment is shown through show. Tapping the joined label does nothing while firstSession is
 * null.
 */
package com.garratia.edugram.views.trackDetails

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.paris.extensions.style
import com.google.android.material.tabs.TabLayoutMediator
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.DataLoadWithHeaderBaseFragment
import com.garratia.edugram.dataLayer.models.Course2
import com.garratia.edugram.dataLayer.models.CourseSession
import com.garratia.edugram.dataLayer.models.EachCourse
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.dataLayer.models.Track2
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.toObject
import com.garratia.edugram.util.toStr
import com.garratia.edugram.viewmodels.TrackDetailSharedVM
import com.garratia.edugram.views.course_details.CourseDetailActivity
import com.garratia.edugram.views.course_details.content.assignement.AssignementDetailFragment
import com.garratia.edugram.views.course_details.content.sessiondetail.SessionDetailFragment

class TrackDetailActivity : BaseActivity() {
    /**
     * Parsed lazily from the "track_obj" string extra. A missing extra or a null parse result
     * falls back to a default Track2, so later reads never see null.
     */
    private val track: Track2 by lazy {
        val t = intent.extras?.getString("track_obj")?.toObject(Track2::class.java)
        t ?: Track2()
    }

    val model: TrackDetailSharedVM by viewModels()
    var firstSession: CourseSession? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_detail)
        // FULL must be set before any fragment is shown, since show takes an isFull flag that
        // picks this container.
        FULL = findViewById<FragmentContainerView>(R.id.fragmentContainerFull).id
        // Non-guest tracks get 0 as the end icon, and the click handler also does nothing for
        // them.
        handleHeader(title = track.title, endIcon = endIcon()
        ) {
            handleActionCLick()
        }
        setupBody()
        handleFooter()
        findViewById<TextView>(R.id.tvJoined)?.setOnClickListener {
            firstSession?.let {
                handleSession(it)
            }
        }
        findViewById<Button>(R.id.btnAddToCart)?.setOnClickListener {
            doIfUserSigned {
                Toast.makeText(this@TrackDetailActivity, "cart", Toast.LENGTH_SHORT).show()
            }
        }
        // Assigned after the views are set up, so anything reading trackObj from the same view
        // model sees the parsed or default track.
        model.trackObj = track
    }

    private fun handleActionCLick() {
        if (track.mode == AppConstants.MODE_GUEST)
            doIfUserSigned {
                Toast.makeText(this@TrackDetailActivity, "cart menu clicked ", Toast.LENGTH_SHORT)
                    .show()
            }
    }

    private fun endIcon(): Int {
        if (track.mode == AppConstants.MODE_GUEST) {
            return R.drawable.ic_shopping_cart
        } else {
            return 0
        }
    }

    private fun setupBody() {
        val adapter = TrackVPAdapter(this)
        findViewById<ViewPager2>(R.id.courseViewPager).adapter = adapter
        val tabs = listOf(
            getString(R.string.course_about_tab),
            getString(R.string.course_content_tab),
            getString(R.string.course_reviews_tab),
        )
        TabLayoutMediator(findViewById(R.id.tabs), findViewById(R.id.courseViewPager)) { tab, p ->
            tab.text = tabs[p]
        }.attach()
        // The limit equals the item count (3), so all tabs stay alive together and are not
        // recreated when switching.
        findViewById<ViewPager2>(R.id.courseViewPager).offscreenPageLimit = adapter.itemCount
        findViewById<ViewPager2>(R.id.courseViewPager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // This fires repeatedly during a drag, so the pause action can be sent many times.
                // The position is the first visible page, so dragging from 0 toward 1 reports 0
                // until page 1 takes over.
                handleVPPositions(position)
            }

            override fun onPageSelected(p0: Int) {
                super.onPageSelected(p0)
                handleVPPositions(p0)
            }
        })
    }

    // 0--> about
    // 1--> content
    // 2--> reviews
    private fun handleVPPositions(p: Int) {
        // Any page other than about sends a pause action with a null payload; returning to page 0
        // sends nothing.
        if (p != 0) {
            model.bus.accept(Pair(AppConstants.BUS_ACTION_PAUSE_VIDEO, null))
        }
    }

    /**
     * Guest mode is checked before type. A non-guest track whose type is neither ongoing nor
     * online leaves both groups as the layout defines them. The price is filled in every case.
     */
    private fun handleFooter() {
        if (track.mode == AppConstants.MODE_GUEST) {
            findViewById<Group>(R.id.addCartGroup).visibility = View.VISIBLE
            findViewById<Group>(R.id.joinedGroup).visibility = View.GONE
        } else if (track.type == AppConstants.COURSE_TYPE_ONGOING) {
            onGoingState()
        } else if (track.type == AppConstants.COURSE_TYPE_ONLINE) {
            onlineState()
        }
        handlePrice()
    }
    private fun handlePrice() {
        findViewById<TextView>(R.id.tvPriceBefore).text = getString(
            R.string.course_price,
            track.price,
            getString(R.string.currency)
        )
        findViewById<TextView>(R.id.tvPrice).text = getString(
            R.string.course_price,
            track.priceAfter,
            getString(R.string.currency)
        )
        findViewById<TextView>(R.id.tvPriceBefore).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        // Without a discounted price, the struck-through label is blanked and the full price
        // replaces the text formatted from null. For example, a price of 100 with priceAfter null
        // shows only 100 with the currency in tvPrice, restyled.
        if (track.priceAfter == null) {
            findViewById<TextView>(R.id.tvPriceBefore).text = ""
            findViewById<TextView>(R.id.tvPrice).text = getString(
                R.string.course_price,
                track.price,
                getString(R.string.currency)
            )
            val priceStyle = findViewById<TextView>(R.id.tvPrice)
            priceStyle.style(R.style.priceWithNOdIS)
        }
    }

    fun onGoingState() {
        joinedState()
        val ongoingStyle = findViewById<TextView>(R.id.tvJoined)
        ongoingStyle.style(R.style.onGoingStyle)
    }

    fun onlineState() {

        joinedState()
        val onlineStyle = findViewById<TextView>(R.id.tvJoined)
        onlineStyle.style(R.style.contineLearningStyle)
    }

    private fun joinedState() {
        findViewById<androidx.constraintlayout.widget.Group>(R.id.addCartGroup).visibility =
            View.GONE
        findViewById<androidx.constraintlayout.widget.Group>(R.id.joinedGroup).visibility =
            View.VISIBLE
    }

    /**
     * Only an explicit false opens the session detail; true or null opens the assignment detail.
     */
    fun handleSession(session: CourseSession) {
        val fragment: DataLoadWithHeaderBaseFragment<*> =
            if (session.isAssignment == false) SessionDetailFragment() else AssignementDetailFragment()
        show(fragment)
    }

    override fun show(
        fragment: Fragment,
        isFull: Boolean,
        isAdd: Boolean,
        addToBack: Boolean,
        delayed: Boolean,
        backstackState: String?,
        delay: Long
    ) {
        // Every fragment shown through this activity, including handleSession's, pauses video
        // first.
        model.bus.accept(Pair(AppConstants.BUS_ACTION_PAUSE_VIDEO, null))
        super.show(fragment, isFull, isAdd, addToBack, delayed, backstackState, delay)
    }

    fun gotoCourseDetail(item: Course2) {

        val intent = Intent(this, CourseDetailActivity::class.java)
        // The course is wrapped only to read its course_id back for the extra, which falls back to
        // 1 when that id is null.
        val p = EachProduct(
            1,
            classified_product = EachCourse(
                item.id, title = item.title
            )
        )
        intent.putExtra("course_id", p.classified_product?.course_id ?: 1)
        startActivity(intent)
    }
}
