/*
 * Launches the audio picker through FilePickerHelper with the fragment as host, storing nothing
 * here.
 */
package com.garratia.edugram.views.discussionForum

import com.garratia.edugram.util.FilePickerHelper

internal class AddEditPostFragmentSetClickListnersFragmentClosure1x1x1x5(private val fragment: AddEditPostFragment) : () -> Unit {
    override fun invoke() {
        FilePickerHelper.pickAudioFile(fragment)
    }

}
