/*
 * Shows the More menu as a RecyclerView of BottomItem rows and opens a screen through
 * BaseActivity.show when a row is tapped. onViewCreated calls initBody, which builds the rows,
 * sets up click handling inside a Kiel adapter, adds a divider and submits the list. Rows are
 * matched to screens by their AppConstants id, not by position, so reordering the list does not
 * change where a tap leads. The settings row is the only one that opens without going through
 * doIfUserSigned.
 */
package com.garratia.edugram.views.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.BaseFragment
import com.garratia.edugram.dataLayer.models.BottomItem
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.DividerItemDecorator
import com.garratia.edugram.util.doClickListenerWithANim
import com.garratia.edugram.views.cart.CartFragment
import com.garratia.edugram.views.custom.ItemViewHolder
import com.garratia.edugram.views.managedCourses.ManagedCourseFragment
import com.garratia.edugram.views.mylearning.MyLearningFragment
import com.garratia.edugram.views.orders.OrdersListFragment
import com.garratia.edugram.views.profile.ProfileFragment
import com.garratia.edugram.views.saved.SavedListFragment
import com.garratia.edugram.views.settings.SettingFragment
import kotlinx.android.synthetic.main.fragment_more.*
import me.ibrahimyilmaz.kiel.adapterOf

class MoreFragment : BaseFragment<Unit>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_more, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBody()
    }

    private fun initBody() {

        // This is true only for a signed-in user who is not a student, so a signed-out user never
        // sees the managed-courses row even when isStudent is false.
        val isTeacher =
            com.garratia.edugram.util.SharedPreferencesManager.isSigned() && !com.garratia.edugram.util.SharedPreferencesManager.isStudent
        val list = mutableListOf(
            BottomItem(
                AppConstants.MORE_PROFILE,
                R.drawable.ic_profile,
                getString(R.string.profile)
            ),
            BottomItem(
                AppConstants.MORE_SAVED_LIST,
                R.drawable.ic_unsaved,
                getString(R.string.saved_list)
            ),
            BottomItem(
                AppConstants.MORE_SETTINGS,
                R.drawable.ic_settings,
                getString(R.string.settings)
            ),
            BottomItem(
                AppConstants.MORE_ORDERS,
                R.drawable.ic_orders,
                getString(R.string.orders)
            )
        )

        // Inserting at index 2 gives a teacher the order profile, saved list, managed courses,
        // settings, orders, while everyone else keeps the four-item order.
        if (isTeacher) list.add(
            2, BottomItem(
                AppConstants.MORE_MANAGED_COURSES,
                R.drawable.ic_managed_courses,
                getString(R.string.managed_courses)
            )
        )

        val adapter = adapterOf<BottomItem> {
            register(
                layoutResource = R.layout.item_more_rv,
                viewHolder = ::ItemViewHolder,
                onViewHolderCreated = { vh ->
                    vh.itemView.doClickListenerWithANim {
                        // The holder's current item is read when the tap happens, not when the
                        // holder is created, because one holder shows different rows as it is
                        // recycled.
                        if (vh.data?.id == AppConstants.MORE_SETTINGS) {
                            (activity as? BaseActivity)?.show(SettingFragment())
                        } else
                            doIfUserSigned({
                                val id = vh.data?.id ?: 0
                                // An id that matches no branch opens nothing. If the host activity
                                // is not a BaseActivity, the safe cast makes every branch do
                                // nothing.
                                when {
                                    id == AppConstants.MORE_PROFILE -> (activity as? BaseActivity)?.show(ProfileFragment())
                                    id == AppConstants.MORE_MY_LEARNING -> (activity as? BaseActivity)?.show(MyLearningFragment())
                                    id == AppConstants.MORE_MANAGED_COURSES -> (activity as? BaseActivity)?.show(ManagedCourseFragment())
                                    id == AppConstants.MORE_SAVED_LIST -> (activity as? BaseActivity)?.show(SavedListFragment())
                                    id == AppConstants.MORE_ORDERS -> (activity as? BaseActivity)?.show(OrdersListFragment())
                                    id == AppConstants.MORE_CART -> (activity as? BaseActivity)?.show(CartFragment())
                                }
                            })
                    }
                },
                onBindViewHolder = { vh, _, item ->
                    vh.bind(item)
                }
            )
        }
        // The adapter is attached before submitList, and the divider drawable is loaded through
        // requireContext, so this must run after the view exists and while the fragment is
        // attached.
        rvMore.adapter = adapter
        rvMore.addItemDecoration(
            DividerItemDecorator(
                requireContext().getResources()
                    .getDrawable(R.drawable.divider_setting)
            )
        )
        adapter.submitList(list)

    }
}
