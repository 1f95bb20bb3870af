/*
 * Wraps one Fragment as a no-argument function that returns the same instance captured at
 * construction on every call.
 */
package com.garratia.edugram.views.home.coursesDetail

import androidx.fragment.app.Fragment

class TopicCoursesFragmentSpecialInlinedViewModelsDefaultClosure3(
        private val thisViewModels: Fragment
) : () -> Fragment{
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
