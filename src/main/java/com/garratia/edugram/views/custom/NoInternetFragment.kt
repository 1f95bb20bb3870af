/*
 * Shows a no-internet screen whose retry button posts a try-again event on the bus and then leaves
 * the screen through doBack.
 */
package com.garratia.edugram.views.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseFragment
import com.garratia.edugram.util.AppConstants

class NoInternetFragment : BaseFragment<Unit>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_no_internet, container, false)

    override fun setClickListners() {
        super.setClickListners()
        view?.findViewById<Button>(R.id.btnRetry)?.setOnClickListener {
            // The event carries no payload and is posted before doBack, so it is sent even though
            // this fragment is closing.
            addToBus(Pair(AppConstants.BUS_ACTION_TRY_AGAIN, null))
            doBack()
        }
    }
}
