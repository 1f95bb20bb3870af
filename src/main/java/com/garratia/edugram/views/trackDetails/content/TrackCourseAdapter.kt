/*
 * Makes a TrackCourseViewHolder for each row, passing it the guest flag and the click listener,
 * then binds the Course2 at that position.
 */
package com.garratia.edugram.views.trackDetails.content

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Course2

class TrackCourseAdapter (private val isGust: Boolean=true,private val listener: ((Any?) -> Unit)?=null) : BaseAdapter<Course2>() {

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Course2> =TrackCourseViewHolder(
       LayoutInflater.from(parent.context).inflate(R.layout.item_track,parent, false),isGust)
       .also {
           it.listenerVH=listener
       }

   /**
    * Holders of any other type are left unbound.
    */
   override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
       if (holder is TrackCourseViewHolder)
           holder.initialize(data[position] as Course2)
   }



}
