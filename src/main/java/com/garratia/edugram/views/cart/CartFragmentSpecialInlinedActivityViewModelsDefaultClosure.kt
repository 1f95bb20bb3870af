/*
 * Returns the ViewModelStore of the activity hosting the given fragment, so view models obtained
 * through it are shared at activity scope.
 */
package com.garratia.edugram.views.cart

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class CartFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
