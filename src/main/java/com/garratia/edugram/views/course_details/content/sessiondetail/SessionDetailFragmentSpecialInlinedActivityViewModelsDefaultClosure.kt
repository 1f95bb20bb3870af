/*
 * Returns the ViewModelStore of the fragment's host activity, so ViewModels are shared at activity
 * scope.
 */
package com.garratia.edugram.views.course_details.content.sessiondetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class SessionDetailFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * requireActivity throws IllegalStateException if the fragment is detached at call time.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
