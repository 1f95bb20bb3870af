/*
 * Supplies the host activity's default ViewModelProvider.Factory for activity-scoped view models.
 * requireActivity throws when no activity is attached.
 */
package com.garratia.edugram.views.discussionForum

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AddEditPostFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
