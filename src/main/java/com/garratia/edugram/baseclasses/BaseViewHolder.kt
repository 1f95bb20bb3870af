/*
 * Base holder for list rows: initialize stores the bound item in data, and subclasses add their
 * own binding and a row listener.
 */
package com.garratia.edugram.baseclasses

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(v: View) : RecyclerView.ViewHolder(v) {

    var data: T? = null
    var listenerVH: ((Any?) -> Unit)? = null
    val mTag = javaClass.simpleName

    open fun initialize(item: T) {
        data = item
    }

    val context: Context
        get() = itemView.context

}
