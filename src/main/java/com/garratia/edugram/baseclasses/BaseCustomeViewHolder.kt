package com.garratia.edugram.baseclasses

import android.view.View
import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

/**
 * This base class extends the RecyclerViewHolder from kiel library
 * and keeps the data item handed down to the viewHolder
 */
abstract class BaseCustomeViewHolder<T : Any>(v: View) : RecyclerViewHolder<T>(v) {
    /**
     * The data to initialize the view items
     */
    var data: T? = null

    /**
     * Stores the given item as the holder's data
     * @param item: T the generic data item
     */
    open fun initialize(item: T) {
        this.data = item
    }
}
