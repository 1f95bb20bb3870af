/*
 * Binds a list of strings to item_overlapped rows: each row gets an OverlappedVH, and binding
 * passes the string at that position to the holder's initialize.
 */
package com.garratia.edugram.views.custom

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder

class Adapttter: BaseAdapter<String>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OverlappedVH {
        return OverlappedVH(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_overlapped, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // The cast only holds while every holder comes from onCreateViewHolder above.
        @Suppress("UNCHECKED_CAST")
        (holder as BaseViewHolder<String>).initialize(data[position])
    }
}
