/*
 * Starts a camera capture through FilePickerHelper and stores the returned value in the fragment's
 * imageFile, replacing any earlier one.
 */
package com.garratia.edugram.views.discussionForum

import com.garratia.edugram.util.FilePickerHelper

internal class AddEditPostFragmentSetClickListnersFragmentClosure1x1x1x1(private val fragment: AddEditPostFragment) : () -> Unit {
    override fun invoke() {
        fragment.imageFile = FilePickerHelper.takeImageFromCamera(
            fragment, fragment.requireContext()
        )
    }

}
