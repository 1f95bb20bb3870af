/*
 * Calls the given owner producer on every invocation and returns that owner's ViewModelStore.
 */
package com.garratia.edugram.views.course_details.content.sessiondetail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SessionDetailFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    /**
     * The cast throws ClassCastException if the producer returns anything that is not a
     * ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStore =
        (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
