/*
 * Binds EachProduct items into cell_popular_course rows through PopularCoursesViewHolder, reading
 * each item from the data list held by BaseAdapter.
 */
package com.garratia.edugram.views.home

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.EachProduct

class PopularCourseAdapter(
    val listener: ((item: Any?) -> Unit)? = null,
) : BaseAdapter<EachProduct>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularCoursesViewHolder {
        Log.i("TestTest", "PopularCourseAdapter onCreateViewHolder")
        // Each new holder gets the adapter's optional listener, which may be null, once at
        // creation rather than on every bind.
        return PopularCoursesViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_popular_course, parent,false))
            .also { it.listenerVH = listener }
    }

    /**
     * The unchecked cast relies on every holder made by onCreateViewHolder accepting an
     * EachProduct.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<EachProduct>).initialize(data[position])
    }
}
