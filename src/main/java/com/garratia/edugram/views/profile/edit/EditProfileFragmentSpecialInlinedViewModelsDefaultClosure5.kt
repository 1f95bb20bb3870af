/*
 * Hands back the fragment passed to its constructor on every call.
 */
package com.garratia.edugram.views.profile.edit

import androidx.fragment.app.Fragment

class EditProfileFragmentSpecialInlinedViewModelsDefaultClosure5(private val owner: Fragment): () -> Fragment {
    override fun invoke(): Fragment {
        return owner
    }

}
