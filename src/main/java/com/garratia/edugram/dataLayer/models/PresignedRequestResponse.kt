/*
 * Gson reads a nullable "data" list of PresignedData, whose items may themselves be null, plus an
 * optional message.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class PresignedRequestResponse(
    @SerializedName("data")
    val `data`: List<PresignedData?>? = null,

    @SerializedName("message")
    val message: String? = null
)
