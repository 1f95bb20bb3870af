/*
 * Returns the ViewModelStore of whatever owner the given producer yields, calling the producer
 * anew on each invoke.
 */
package com.garratia.edugram.views.authentication

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SignUpFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
