/*
 * Makes the fragment itself the owner, so its view models are scoped to this fragment alone.
 */
package com.garratia.edugram.views.course_details.about

import androidx.fragment.app.Fragment

public class CourseAboutFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
