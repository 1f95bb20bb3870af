/*
 * Returns the host activity's view-model store, so the fragment shares view models with its
 * activity; requireActivity throws when the fragment is detached.
 */
package com.garratia.edugram.views.course_details.about

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public class CourseAboutFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
