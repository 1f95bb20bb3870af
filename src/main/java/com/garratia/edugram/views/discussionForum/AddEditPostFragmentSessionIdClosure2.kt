/*
 * Returns the latest opened session's courseSessionId from the shared view model, or -1 if none.
 */
package com.garratia.edugram.views.discussionForum

internal class AddEditPostFragmentSessionIdClosure2(private val fragment: AddEditPostFragment) : () -> Int {
    override fun invoke(): Int {
        return fragment.sharedViewModel.latestSessionOpened?.courseSessionId ?: -1
    }

}
