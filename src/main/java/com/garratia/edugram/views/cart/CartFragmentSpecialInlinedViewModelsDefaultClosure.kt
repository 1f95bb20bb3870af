package com.garratia.edugram.views.cart

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the ViewModelStoreOwner
class CartFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
