/*
 * Returns the host activity's default view-model factory; like the store lookup, it throws
 * IllegalStateException when the fragment has no activity.
 */
package com.garratia.edugram.views.course_details.about

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class CourseAboutFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
