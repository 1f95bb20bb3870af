/*
 * Asks ownerProducer for an owner and returns its ViewModelStore; an owner that is not a
 * ViewModelStoreOwner fails the cast.
 */
package com.garratia.edugram.views.course_details.quizzes

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QuizDetailFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any) :
    () -> ViewModelStore {

    override fun invoke() = (ownerProducer() as ViewModelStoreOwner).viewModelStore

}
