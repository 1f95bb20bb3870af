/*
 * Shows the cart-headed screen that follows a payment redirected to MyLearning. Its button pops
 * the host activity's stack back to the entry named "payment".
 */
package com.garratia.edugram.views.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton

import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.BaseHeaderFragment

class CoursesPurchasedFragment : BaseHeaderFragment<Any>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_courses_purchased, container, false)
    }

    override fun initViews() {
        super.initViews()
        handleHeader(title = getString(R.string.cart))
    }

    override fun setClickListners() {
        super.setClickListners()
        // The pop goes through BaseActivity.popStackToState. If the host is not a BaseActivity,
        // the tap does nothing.
        requireView().findViewById<AppCompatButton>(R.id.btnGoToCourses).setOnClickListener {
            (activity as? BaseActivity)?.popStackToState("payment")
        }
    }
}
