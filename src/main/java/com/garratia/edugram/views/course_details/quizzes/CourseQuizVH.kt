/*
 * Binds a course quiz to a row that shows its title and a done or incomplete icon, and reports the
 * whole quiz to the listener when the row is tapped.
 */
package com.garratia.edugram.views.course_details.quizzes

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.CourseQuiz

class CourseQuizVH(view: View): BaseViewHolder<CourseQuiz>(view) {
    val tvName: TextView = itemView.findViewById(R.id.tvTitle)
    val tvState: ImageView = itemView.findViewById(R.id.image_view_sections_state)

    init {
        itemView.setOnClickListener { listenerVH?.invoke(data)  }
    }

    override fun initialize(item: CourseQuiz) {
        super.initialize(item)

        item.run {
            tvName.text = this.title
            // Only a progress value of "completed" shows the done icon. A null or any other
            // progress shows the incomplete icon.
            tvState.setImageResource(
                    if(this.progress?.value == "completed") R.drawable.ic_section_done
                    else R.drawable.ic_session_incomplete
            )
        }
    }
}
