/*
 * Binds one session row: its title, a detail line with type and expected time, a state icon, and a
 * lock for blocked sessions. Guests get no click handler, no detail line and the guest icon. For
 * everyone else, a click passes the bound Session to listenerVH unless it is blocked.
 */
package com.garratia.edugram.views.course_details.content

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Session
import com.garratia.edugram.util.doClickListenerWithANim

class SessionViewHolder(view: View, private val isGuest: Boolean = true) : BaseViewHolder<Session>(view) {
    private val imSessionState =itemView.findViewById<ImageView>(R.id.imSessionState)
    private val tvSessionTitle=itemView.findViewById<TextView>(R.id.tvSessionTitle)
    private val sessionMoreInfo=itemView.findViewById<TextView>(R.id.sessionMoreInfo)

    init {
        if (!isGuest) {
            itemView.doClickListenerWithANim {
                // A null isBlocked, or no bound data, counts as not blocked.
                if (data?.isBlocked != true) {
                    listenerVH?.invoke(data)
                }
            }
        }
    }

    override fun initialize(item: Session) {
        super.initialize(item)
        tvSessionTitle.text = item.title
        sessionMoreInfo?.visibility = if (isGuest || item.isAssignment == true) View.GONE else View.VISIBLE
        // Any non-null videoUrl labels the session as video; otherwise it is labelled as reading.
        val type = if (item.videoUrl != null) itemView.context.getString(R.string.video) else itemView.context.getString(
            R.string.reading)
        // For example, expectedTime 10 with unit MIN gives "10 MIN".
        val time = String.format("%s %s", item.expectedTime.toString(), item.expectedTimeUnit.toString())
        sessionMoreInfo?.text=itemView.context.getString(R.string.sessionMoreData, type, time)
        // The guest check comes first. After that, only the exact progress value "completed"
        // selects the done icon.
        val iconRes = when {
            isGuest -> R.drawable.ic_session_guest
            "completed" == item.progress?.value -> R.drawable.ic_section_done
            else -> R.drawable.ic_session_incomplete
        }

        if (item.isBlocked == true){
            tvSessionTitle.setTextColor(context.getColor(R.color.grey_938f8c))
            sessionMoreInfo.setTextColor(context.getColor(R.color.grey_938f8c))

        }
        itemView.findViewById<ImageView>(R.id.ivSessionLock).visibility = if (item.isBlocked == true) View.VISIBLE else View.GONE

        imSessionState.setImageResource(iconRes)
    }



}
