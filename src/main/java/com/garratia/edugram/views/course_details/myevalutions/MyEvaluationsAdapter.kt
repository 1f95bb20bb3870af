/*
 * Turns a list of Evaluation items into item_evaluation rows, one EvaluationViewHolder per row,
 * and gives every holder it creates the adapter's click listener.
 */
package com.garratia.edugram.views.course_details.myevalutions

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Evaluation

class MyEvaluationsAdapter(val listerner: ((Any?) -> Unit)? = null) : BaseAdapter<Evaluation>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Evaluation> {
        return EvaluationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_evaluation, parent, false)).apply {
            listenerVH = listerner
        }
    }

    /**
     * The unchecked cast holds because onCreateViewHolder only ever creates EvaluationViewHolder,
     * so each row is initialized with the item at its position in the inherited data list.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<Evaluation>).initialize(data.get(position))
    }
}
