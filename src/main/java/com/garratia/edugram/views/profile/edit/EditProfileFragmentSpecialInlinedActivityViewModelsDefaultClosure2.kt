/*
 * Returns the default view model factory of the given fragment's host activity. requireActivity
 * throws when the fragment has no activity.
 */
package com.garratia.edugram.views.profile.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class EditProfileFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val owner: Fragment): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.requireActivity().defaultViewModelProviderFactory
    }
}
