/*
 * Builds attempt rows from item_quiz_attempt and gives each row holder the listener passed to the
 * adapter.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.QuizAttempt

class AttemptsAdapter(listener: ((Any?) -> Unit)? = null) :
        BaseAdapter<QuizAttempt>() {

    val listener: ((Any?) -> Unit)?

    init {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {

        // Every holder gets the same listener, so the owner of the adapter receives each
        // zero-based attempt position from the rows.
        return AttemptVH(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_quiz_attempt, parent, false))
                .also { it.listenerVH = listener }
    }
}
