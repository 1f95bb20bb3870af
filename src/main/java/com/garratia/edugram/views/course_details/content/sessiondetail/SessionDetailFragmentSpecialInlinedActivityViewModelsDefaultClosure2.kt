/*
 * Returns the host activity's default ViewModelProvider.Factory, which pairs with that activity's
 * ViewModelStore for activity-scoped ViewModels.
 */
package com.garratia.edugram.views.course_details.content.sessiondetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class SessionDetailFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException via requireActivity when the fragment has no attached
        // activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
