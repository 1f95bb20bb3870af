/*
 * Describes one file by its extension, file name, file URL and presigned URL, each read by Gson
 * from a snake_case key and nullable.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Thumbnail(
    @SerializedName("extension")
    val extension: String? = null,
    @SerializedName("file_name")
    val fileName: String? = null,
    @SerializedName("file_url")
    val fileUrl: String? = null,
    @SerializedName("presigned_url")
    val presignedUrl: String? = null
)
