/*
 * Binds one page of quiz questions by building a new QuestionsAdapter for the page's list on every
 * bind.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Question

class PageVH(private val answerModeEngaged: Boolean = false,view: View): BaseViewHolder<Any?>(view) {
    override fun initialize(o: Any?) {
        return initialize(o as List<Question>)
    }

    fun initialize(item: List<Question>) {
        super.initialize(item)
        val rvQuestions = itemView.findViewById<RecyclerView>(R.id.rvQuestions)

        // listenerVH is read here, so it must be set before binding; PagesAdapter sets it when it
        // creates the holder.
        val adapter = QuestionsAdapter(answerModeEngaged,listenerVH).apply { updateDataSet(item) }
        rvQuestions.adapter = adapter
    }

}
