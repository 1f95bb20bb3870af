package com.garratia.edugram.util

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Starts the system camera and pickers for the fragment, whose onActivityResult receives the
 * result under the AppConstants.RC_* request codes.
 */
object FilePickerHelper {

    /** Opens the camera writing into a new cache file, which is returned for onActivityResult. */
    fun takeImageFromCamera(fragment: Fragment, context: Context): File? {
        val file = File.createTempFile("IMG_", ".jpg", context.cacheDir)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        fragment.startActivityForResult(intent, AppConstants.RC_IMAGE_CAMERA)
        return file
    }

    fun pickImageFromGallery(fragment: Fragment) = pick(fragment, "image/*", AppConstants.RC_IMAGE_GALLERY)

    fun pickPdfFile(fragment: Fragment) = pick(fragment, "application/pdf", AppConstants.RC_DOCUMENT)

    fun pickVideo(fragment: Fragment) = pick(fragment, "video/*", AppConstants.RC_VIDEO)

    fun pickAudioFile(fragment: Fragment) = pick(fragment, "audio/*", AppConstants.RC_AUDIO)

    private fun pick(fragment: Fragment, type: String, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(type)
            .addCategory(Intent.CATEGORY_OPENABLE)
        fragment.startActivityForResult(intent, requestCode)
    }
}
