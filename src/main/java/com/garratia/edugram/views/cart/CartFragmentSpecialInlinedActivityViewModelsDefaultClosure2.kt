/*
 * Returns the hosting activity's default ViewModelProvider.Factory; requireActivity() throws
 * IllegalStateException when the fragment is not attached.
 */
package com.garratia.edugram.views.cart

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class CartFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
