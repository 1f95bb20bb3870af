/*
 * Turns a list of GradedQuizz items into rows drawn by GradedQuizzVH. Each new holder is given the
 * tap callback passed to the constructor, so row clicks reach the fragment.
 */
package com.garratia.edugram.views.managedCourses.evaluate.graded

import android.view.LayoutInflater
import android.view.ViewGroup

import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.GradedQuizz

class GradedQuizzAdapter(
    val listerner: ((item:Any?) -> Unit)? = null,
) : BaseAdapter<GradedQuizz>() {

    /**
     * viewType is ignored and every row uses the same layout. The listener may be null, in which
     * case taps do nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<GradedQuizz> {
        return GradedQuizzVH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_graded_item, parent, false),
        ).apply {
            listenerVH = listerner
        }
    }

    /**
     * The cast is unchecked, but onCreateViewHolder only ever creates GradedQuizzVH, so each
     * holder binds the GradedQuizz at its position.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<GradedQuizz>).initialize(data[position])
    }

}
