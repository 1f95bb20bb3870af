/*
 * Asks the producer for an owner on each call and returns that owner's view-model store; if the
 * producer returns anything that is not a ViewModelStoreOwner, the cast throws ClassCastException.
 */
package com.garratia.edugram.views.course_details.about

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class CourseAboutFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
