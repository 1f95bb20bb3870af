/*
 * Returns the given fragment itself, serving as an owner producer.
 */
package com.garratia.edugram.views.course_details.quizzes

import androidx.fragment.app.Fragment

class QuizDetailFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
