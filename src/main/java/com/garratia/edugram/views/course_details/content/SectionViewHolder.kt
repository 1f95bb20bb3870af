/*
 * Binds one course section row: its title, a nested list of its sessions, a progress state and an
 * expandable area. The nested list gets a fresh CourseSessionsAdapter on each bind. The toggle
 * button flips the area and writes the new state back into the Section's isExpanded, so a rebound
 * row reopens as the user left it. updateToggleIcons runs after every change so the icon matches
 * the area.
 */
package com.garratia.edugram.views.course_details.content

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.lzyzsd.circleprogress.DonutProgress
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Section
import net.cachapa.expandablelayout.ExpandableLayout

class SectionViewHolder(view: View, private val isGust: Boolean) : BaseViewHolder<Section>(
    view
) {
    val toggle = itemView.findViewById<ImageView>(R.id.skeleton_image_view_section_expand_toggle)
    val exLayout = itemView.findViewById<ExpandableLayout>(R.id.skeleton_view_sessions)

    val done = itemView.findViewById<ImageView>(R.id.image_view_sections_state)
    val pbProgress = itemView.findViewById<DonutProgress>(R.id.pbSectionProgress)
    val dummy = itemView.findViewById<View>(R.id.skeleton_view_dummy)

    init {
        // The click handler reads data at click time, so it acts on whichever Section is bound at
        // that moment.
        toggle.setOnClickListener {
            exLayout.toggle(true)
            data?.isExpanded = exLayout.isExpanded
            updateToggleIcons()
        }

    }

    override fun initialize(item: Section) {
        super.initialize(item)
        itemView.findViewById<TextView>(R.id.skeleton_text_view_section_title).text = item.title
        val rvSession = itemView.findViewById<RecyclerView>(R.id.rvSessions)
        // Session clicks from the nested list go to this holder's listenerVH. It is looked up only
        // when a click happens.
        val rvAdapter = CourseSessionsAdapter(isGust) { listenerVH?.invoke(it) }
        rvSession.adapter = rvAdapter
        rvAdapter.updateDataSet(item.sessions)

        if (isGust){
            done?.visibility = View.GONE
            pbProgress?.visibility = View.GONE
            dummy?.visibility = View.GONE
        } else if (100 == item.getTotalProgress()) {
            done?.visibility = View.VISIBLE
            pbProgress?.visibility = View.INVISIBLE
            dummy?.visibility = View.VISIBLE
            exLayout?.collapse()
        } else {
            done?.visibility = View.INVISIBLE
            pbProgress?.visibility = View.VISIBLE
            dummy?.visibility = View.VISIBLE
            pbProgress?.progress = item.getTotalProgress()
        }


        // isExpanded is nullable, and only true expands the area, with animation. Null or false
        // collapses it without animation.
        if (item.isExpanded == true) {
            exLayout.expand(true)
        } else {
            exLayout.collapse()
        }

        updateToggleIcons()


    }

    fun updateToggleIcons() {
        if (exLayout.isExpanded) {
            toggle.setImageResource(R.drawable.ic_collapse_section)
        } else {
            toggle.setImageResource(R.drawable.ic_expand_section)
        }
    }
}
