/*
 * A function object that, when invoked, asks the edit-profile fragment's easyEasmy helper to open
 * the camera for an image, passing that fragment.
 */
package com.garratia.edugram.views.profile.edit

import com.garratia.edugram.views.custom.BaseBottomSheetListFragment

internal class EditProfileFragmentSetClickListnersFragmentClosure2x2x1x1(private val editProfile: EditProfileFragment,
                                  private val sheet: BaseBottomSheetListFragment
                            ): () -> Unit {
    override fun invoke() {
        editProfile.easyEasmy.openCameraForImage(editProfile)
    }
}
