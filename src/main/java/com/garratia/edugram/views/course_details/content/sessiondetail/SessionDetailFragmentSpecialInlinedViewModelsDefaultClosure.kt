/*
 * Always returns the fragment it was built with, usable as an owner producer for ViewModel
 * scoping.
 */
package com.garratia.edugram.views.course_details.content.sessiondetail

import androidx.fragment.app.Fragment

class SessionDetailFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
