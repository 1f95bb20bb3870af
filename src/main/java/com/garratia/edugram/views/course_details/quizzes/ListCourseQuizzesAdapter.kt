/*
 * Lists course quizzes by inflating item_course_assignment for each row and giving every
 * CourseQuizVH the adapter's listener, so row events reach the caller.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.CourseQuiz

class ListCourseQuizzesAdapter(val listerner: ((Any?)->Unit)? = null): BaseAdapter<CourseQuiz>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CourseQuiz> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_course_assignment, parent, false)
        return CourseQuizVH(view).apply { listenerVH = listerner }
    }

    /**
     * The holder is cast back to its CourseQuiz type, since onCreateViewHolder created it, and is
     * then bound to the item at that position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        (holder as BaseViewHolder<CourseQuiz>).initialize(data[position])
    }
}
