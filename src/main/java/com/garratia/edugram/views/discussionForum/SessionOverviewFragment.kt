/*
 * Shows the text of the session held in the activity-scoped CourseDetailsSharedVM, rendering it as
 * HTML into one TextView once the view exists.
 */
package com.garratia.edugram.views.discussionForum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.garratia.edugram.R
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM

class SessionOverviewFragment : Fragment() {
    private val sharedModel: CourseDetailsSharedVM by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(
        R.layout.fragment_session_overview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The session is read only here, so later changes to latestSessionOpened are not shown; a
        // null session renders as empty text.
        view.findViewById<TextView>(R.id.tvSessionDescription).text = HtmlCompat.fromHtml(
            sharedModel.latestSessionOpened?.text ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
