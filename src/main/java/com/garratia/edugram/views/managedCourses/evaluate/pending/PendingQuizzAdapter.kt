/*
 * Adapter for pending quizzes that reuses the assignment row layout and attaches its constructor
 * callback to each new holder. Binding casts each holder to the quiz type and hands it the item at
 * its position.
 */
package com.garratia.edugram.views.managedCourses.evaluate.pending

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.PendingQuizz

class PendingQuizzAdapter(val listerner: ((Any?) -> Unit)? = null) : BaseAdapter<PendingQuizz>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PendingQuizz> {
        return PendingQuizzVH(LayoutInflater.from(parent.context).inflate(R.layout.item_pendinging_item, parent, false)).apply {
            listenerVH = listerner
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<PendingQuizz>).initialize(data[position])

    }

}
