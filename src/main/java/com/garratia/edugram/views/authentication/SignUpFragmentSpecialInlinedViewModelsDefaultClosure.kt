package com.garratia.edugram.views.authentication

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the ViewModelStoreOwner
class SignUpFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
