/*
 * Calls ownerProducer on every invoke and returns that owner's ViewModelStore, so the owner is
 * resolved anew at each call.
 */
package com.garratia.edugram.views.discussionForum

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class AddEditPostFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }

}
