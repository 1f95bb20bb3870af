/*
 * Wraps a nullable list of RequestedFile entries, written under "files"; entries may be null.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class PresignedRequestBody(
    @SerializedName("files")
    val files: List<RequestedFile?>? = null
)
