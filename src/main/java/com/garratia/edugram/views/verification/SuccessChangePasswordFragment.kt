/*
 * Confirms a finished password change: initViews titles the header, and the action button opens
 * home tab 0 of the host activity.
 */
package com.garratia.edugram.views.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseActivity
import com.garratia.edugram.baseclasses.BaseHeaderFragment

class SuccessChangePasswordFragment : BaseHeaderFragment<Unit>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_success_change_password, container, false)

    override fun setClickListners() {
        super.setClickListners()
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException when the button is clicked.
        requireView().findViewById<Button>(R.id.btnAction).setOnClickListener { (activity as BaseActivity).openHomeTabOf(0, false) }
    }

    override fun initViews() {
        super.initViews()
        handleHeader(false, title = getString(R.string.change_password))
    }


}
