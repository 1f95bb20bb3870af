/*
 * Looks up the owner through the producer on every call and returns its view model store.
 */
package com.garratia.edugram.views.profile.edit

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class EditProfileFragmentSpecialInlinedViewModelsDefaultClosure6(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore= ownerProducer().viewModelStore
}
