/*
 * Holds a file's extension and its thumbnail's extension, each null when the JSON omits it.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class RequestedFile(
    @SerializedName("extension")
    val extension: String? = null,
    @SerializedName("thumbnail_extension")
    val thumbnailExtension: String? = null
)
