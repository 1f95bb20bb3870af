/*
 * Supplies the hosting activity's default ViewModelProvider.Factory; requireActivity throws when
 * the fragment is not attached to an activity.
 */
package com.garratia.edugram.views.course_details.quizzes

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class QuizDetailFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
