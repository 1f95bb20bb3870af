/*
 * Shows a blocking screen that pauses video and then closes the activity together with those below
 * it in its task. On setup it posts a pause action to the bus. Tapping Done hides the message and
 * button and pauses again before finishAffinity. A four-second delay calls finishAffinity either
 * way.
 */
package com.garratia.edugram.views.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseFragment
import com.garratia.edugram.util.AppConstants

class BlockFragment : BaseFragment<Unit>() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_block, container, false)

    override fun setClickListners() {
        super.setClickListners()
        addToBus(AppConstants.BUS_ACTION_PAUSE_VIDEO to Unit)
        view?.findViewById<Button>(R.id.tvDone)?.setOnClickListener {
            view!!.findViewById<TextView>(R.id.textView2).visibility = View.INVISIBLE
            view!!.findViewById<Button>(R.id.tvDone).visibility = View.INVISIBLE
            addToBus(AppConstants.BUS_ACTION_PAUSE_VIDEO to Unit)
            activity?.finishAffinity()
        }
        // This runs whether or not Done was tapped, and activity?. makes it do nothing once the
        // fragment has no activity.
        view?.findViewById<Button>(R.id.tvDone)?.postDelayed({
            activity?.finishAffinity()
        }, 4000)
    }
}
