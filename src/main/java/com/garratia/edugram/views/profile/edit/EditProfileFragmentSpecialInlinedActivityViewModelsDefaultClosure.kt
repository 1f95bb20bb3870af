/*
 * Returns the view model store of the given fragment's host activity. requireActivity throws if
 * the fragment is not attached to one.
 */
package com.garratia.edugram.views.profile.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class EditProfileFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val owner: Fragment): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.requireActivity().viewModelStore
    }
}
