/*
 * Shows a course's reviews, which arrive as events on the bus of the activity-scoped
 * CourseDetailsSharedVM. A loading event shows the skeleton, and a reviews event builds the
 * adapter and switches between the list and the empty message. Built through withNoData, the
 * fragment always shows the empty message, even when reviews arrive.
 */
package com.garratia.edugram.views.course_details.reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadBaseFragment
import com.garratia.edugram.dataLayer.models.Review
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM

class CourseReviewsFragment : DataLoadBaseFragment<List<Review>>() {
    companion object{
        /**
         * The argument key read by hideData; it is set only by withNoData.
         */
        const val NO_DATA = "NO_DATA"
        fun withNoData() : CourseReviewsFragment {
            return CourseReviewsFragment().apply {
                arguments = Bundle().apply { putBoolean(NO_DATA, true) }
            }
        }
    }
    private lateinit var adapter : CourseReviewAdapter
    private val sharedModel: CourseDetailsSharedVM by activityViewModels()
    /**
     * Read lazily from arguments. It is null when there are no arguments and false when the key is
     * absent, and only true hides the data.
     */
    private val hideData: Boolean? by lazy{
        arguments?.getBoolean(NO_DATA,false)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_course_reviews, container, false)
    }

    /**
     * Builds a four-row shimmer skeleton over the reviews list, then shows it and hides it at
     * once, so it is added to skeltonList without covering the list.
     */
    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        skeltonList.add(
            Skeleton.bind(view?.findViewById<RecyclerView>(R.id.rvContentReviews))
                .shimmer(true)
                .load(R.layout.skelton_item_review)
                .count(4)
                .show()
                .apply { hide() }
        )
    }

    override fun startObserving() {
        super.startObserving()
        // Each event is a Pair whose first value is an Int action code; the cast throws for any
        // other type. The subscription goes into bag.
        bag.add(sharedModel.bus.subscribe({
            val type: Int = it.first as Int
            when (type) {
                // progress event
                AppConstants.BUS_ACTION_SHOW_LOADING -> {
                    showLoading()

                }
                // reviews loaded event
                AppConstants.DETAIL_REVIEWS_TAB -> {
                    hideLoading()
                    // A new adapter is created on every reviews event, so each event replaces the
                    // list's earlier contents.
                    adapter = CourseReviewAdapter {
                        when (it) {
                            is Review -> {
                            }
                        }
                    }
                    // The !! throws if the reviews event arrives while the fragment has no view.
                    view?.findViewById<RecyclerView>(R.id.rvContentReviews)!!.adapter= adapter
                    // When hideData is true the new adapter stays empty, so itemCount is 0 and the
                    // next line shows noItems.
                    if(hideData != true) adapter.updateDataSet(it.second as List<Review>)
                    if(adapter.itemCount==0) view?.findViewById<TextView>(R.id.noItems)?.visibility= View.VISIBLE
                    else  view?.findViewById<TextView>(R.id.noItems)?.visibility= View.GONE
                }
            }
        }, {

        }))
    }

}
