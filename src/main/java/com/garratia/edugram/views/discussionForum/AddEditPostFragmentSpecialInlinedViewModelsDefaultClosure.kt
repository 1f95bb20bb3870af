/*
 * Returns the given fragment unchanged, so it can serve wherever a producer lambda is expected.
 */
package com.garratia.edugram.views.discussionForum

import androidx.fragment.app.Fragment

class AddEditPostFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }

}
