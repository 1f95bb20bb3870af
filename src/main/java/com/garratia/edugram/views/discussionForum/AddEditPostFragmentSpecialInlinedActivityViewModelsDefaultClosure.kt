/*
 * Supplies the host activity's ViewModelStore, so view models are scoped to the activity. It
 * throws if the fragment is detached.
 */
package com.garratia.edugram.views.discussionForum

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class AddEditPostFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
