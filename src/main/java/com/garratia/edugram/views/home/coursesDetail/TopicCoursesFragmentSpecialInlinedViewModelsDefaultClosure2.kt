/*
 * Calls the supplied producer afresh on each invoke and returns that owner's ViewModelStore, so
 * nothing is cached between calls.
 */
package com.garratia.edugram.views.home.coursesDetail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class TopicCoursesFragmentSpecialInlinedViewModelsDefaultClosure2(
        private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
