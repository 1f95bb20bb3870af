/*
 * Inflates the resources list layout and sets the screen header's title; it loads no data, which
 * is why the type argument is Unit.
 */
package com.garratia.edugram.views.course_details.resources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.DataLoadWithHeaderBaseFragment

class ResourcesFragment : DataLoadWithHeaderBaseFragment<Unit>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list_resources, container, false)
    }

    override fun initViews() {
        super.initViews()
        // The header title comes from a string resource, so it follows the device locale.
        handleHeader(title = getString(R.string.resorces))
    }
}
