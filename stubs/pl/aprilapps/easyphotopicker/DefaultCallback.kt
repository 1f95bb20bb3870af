// Replacement for EasyImage's callback and result types (pl.aprilapps.easyphotopicker): DefaultCallback,
// MediaFile (the picked picture's file) and MediaSource (camera or gallery).
package pl.aprilapps.easyphotopicker

import java.io.File

abstract class DefaultCallback {
    open fun onImagePickerError(error: Throwable, source: MediaSource) {}

    abstract fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource)

    open fun onCanceled(source: MediaSource) {}
}

class MediaFile(val file: File)

enum class MediaSource { CAMERA_IMAGE, GALLERY }
