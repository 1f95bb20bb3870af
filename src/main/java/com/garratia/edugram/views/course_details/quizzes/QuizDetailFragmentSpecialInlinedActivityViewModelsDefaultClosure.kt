/*
 * Supplies the hosting activity's ViewModelStore, so view models are scoped to the activity;
 * requireActivity throws when the fragment is detached.
 */
package com.garratia.edugram.views.course_details.quizzes

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class QuizDetailFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
