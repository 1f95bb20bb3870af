package com.garratia.edugram.views.home.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseFragment

/** Notifications tab of the home screen (page 3, signed users only); no notifications are served yet, so it shows its empty state. */
class NotificationFragment : BaseFragment<Any>() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_notification, container, false)
}
