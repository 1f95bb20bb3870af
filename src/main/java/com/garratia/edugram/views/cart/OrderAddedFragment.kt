/*
 * Shows the order confirmation screen. Its header is titled with the cart string, and its one
 * button unwinds the activity's back stack to the "payment" state and then opens the orders list.
 */
package com.garratia.edugram.views.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import com.garratia.edugram.views.orders.OrdersListFragment

class OrderAddedFragment : BaseHeaderFragment<Any>() {
    /**
     * Overridden with an empty body, so calling popStack on this fragment does nothing.
     */
    override fun popStack() { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_added, container, false)
    }

    override fun initViews() {
        super.initViews()
        handleHeader(title = getString(R.string.cart))
    }

    override fun setClickListners() {
        super.setClickListners()
        val btnGoToOrders = view?.findViewById<Button>(R.id.btnGoToOrders)
        // The unwind to "payment" comes before OrdersListFragment is shown. If the host activity
        // is not a BaseActivity, the safe cast yields null and only the show call runs.
        btnGoToOrders?.setOnClickListener {
            (activity as? BaseActivity)?.popStackToState("payment")
            show(OrdersListFragment())
        }
    }

}
