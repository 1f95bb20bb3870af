/*
 * Inflates one session row for each item and binds the Session at that position into a
 * SessionViewHolder. Each holder receives the adapter's guest flag and its optional click
 * callback.
 */
package com.garratia.edugram.views.course_details.content

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Session

class CourseSessionsAdapter(private val isGuest: Boolean = true, val listener: ((Any?) -> Unit)? = null) : BaseAdapter<Session>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Session> {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_course_session, parent, false)
        // The callback is set after construction. This is enough because the holder's click
        // handler looks up listenerVH only when a click happens.
        return SessionViewHolder(itemView, isGuest).also { it.listenerVH = listener }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<Session>).initialize(data[position])
    }
}
