// Replacement for EasyImage (pl.aprilapps.easyphotopicker, JitPack-only): opens the camera or the gallery
// through Intents from a Fragment and, in handleActivityResult, copies the picture into the app's cache and
// hands that file to the DefaultCallback. The camera's own result picture (the "data" extra) is used, so no
// FileProvider is needed; pictures are never copied to the public gallery.
package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException

class EasyImage private constructor(private val chooserTitle: String, private val allowMultiple: Boolean) {

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var chooserTitle = ""
        private var allowMultiple = false

        fun setChooserTitle(chooserTitle: String): Builder = apply { this.chooserTitle = chooserTitle }

        /** Pictures stay in the app's cache; copying them to the public gallery is not supported. */
        fun setCopyImagesToPublicGalleryFolder(@Suppress("UNUSED_PARAMETER") copy: Boolean): Builder = this

        fun allowMultiple(allowMultiple: Boolean): Builder = apply { this.allowMultiple = allowMultiple }

        fun build(): EasyImage = EasyImage(chooserTitle, allowMultiple)
    }

    fun openCameraForImage(fragment: Fragment) {
        fragment.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    fun openGallery(fragment: Fragment) {
        val pick = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        fragment.startActivityForResult(Intent.createChooser(pick, chooserTitle), REQUEST_GALLERY)
    }

    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        activity: Activity,
        callbacks: DefaultCallback
    ) {
        val source = when (requestCode) {
            REQUEST_CAMERA -> MediaSource.CAMERA_IMAGE
            REQUEST_GALLERY -> MediaSource.GALLERY
            else -> return
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source)
            return
        }
        val files = try {
            val dir = File(activity.cacheDir, "EasyImage").apply { mkdirs() }
            if (source == MediaSource.CAMERA_IMAGE) listOf(saveCameraPicture(data, dir))
            else pickedUris(data).map { copyPicked(activity, it, dir) }
        } catch (e: Exception) {
            callbacks.onImagePickerError(e, source)
            return
        }
        callbacks.onMediaFilesPicked(files.toTypedArray(), source)
    }

    @Suppress("DEPRECATION")
    private fun saveCameraPicture(data: Intent?, dir: File): MediaFile {
        val bitmap = data?.extras?.get("data") as? Bitmap ?: throw IOException("The camera returned no picture")
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return MediaFile(file)
    }

    private fun pickedUris(data: Intent?): List<Uri> {
        val clip = data?.clipData
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri }
        else listOfNotNull(data?.data)
        if (uris.isEmpty()) throw IOException("No picture was picked")
        return uris
    }

    private fun copyPicked(activity: Activity, uri: Uri, dir: File): MediaFile {
        val resolver = activity.contentResolver
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri)) ?: "jpg"
        val file = File(dir, "IMG_${System.nanoTime()}.$extension")
        val input = resolver.openInputStream(uri) ?: throw IOException("Cannot read $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return MediaFile(file)
    }

    private companion object {
        const val REQUEST_CAMERA = 7458
        const val REQUEST_GALLERY = 7459
    }
}
