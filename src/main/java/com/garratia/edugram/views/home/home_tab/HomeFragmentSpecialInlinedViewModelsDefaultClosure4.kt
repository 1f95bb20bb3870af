/*
 * Asks the producer for an owner on each invoke and returns that owner's ViewModelStore, caching
 * neither.
 */
package com.garratia.edugram.views.home.home_tab

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentSpecialInlinedViewModelsDefaultClosure4(
        private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
