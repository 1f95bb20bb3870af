/*
 * Holds quiz pages, each a list of questions shown by a PageVH, and offers per-page checks on
 * answers and points. A selectedChoiceId of -1 marks a question as unanswered.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Question

class PagesAdapter(private val answerModeEngaged: Boolean = false,
                   val listener: ((Any?)->Unit)?= null): BaseAdapter<List<Question>>() {

    fun allQuestionsAnswered(pageIndex: Int):Boolean{
        val questions = data[pageIndex]
        // This is true only when no question on the page has a selectedChoiceId of -1.
        return questions.map { it.selectedChoiceId != -1 }.reduce { acc, b -> acc && b }
    }

    fun clearQuestionAnswer(pageIndex: Int, questionId: Int){
        val questions = data[pageIndex]
        // An unknown questionId leaves the page unchanged and skips updateItem.
        questions.firstOrNull { it.id == questionId }?.let {
            it.selectedChoiceId = -1
            updateItem(pageIndex, data[pageIndex])
        }
    }

    fun getTotalPageScore(pageIndex: Int): Int{
        if(data.isEmpty()) return 1
        val questions = data[pageIndex]
        // Null points count as 0, except on the first question, where a null makes the whole sum
        // null and the result 0. For example, points of 2.5 and 1.2 sum to 3.7, which returns 3.
        return questions.map { it.points }.reduce { acc, fl -> acc?.plus(fl?:0f) }?.toInt() ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<List<Question>> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_quiz_page, parent, false)
        return PageVH(answerModeEngaged, view).apply { listenerVH = listener } as BaseViewHolder<List<Question>>
    }
}
