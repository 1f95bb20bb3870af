/*
 * Returns the fragment captured at construction, the same instance on every call.
 */
package com.garratia.edugram.views.home.home_tab

import androidx.fragment.app.Fragment

class HomeFragmentSpecialInlinedViewModelsDefaultClosure(
        private val thisViewModels: Fragment
) : () -> Fragment{
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
