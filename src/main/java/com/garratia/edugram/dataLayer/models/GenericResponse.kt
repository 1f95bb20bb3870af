/*
 * Generic envelope of an optional message and a typed data payload, both null by default.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class GenericResponse<T>(
        @SerializedName("message")
        val message: String? = null,
        @SerializedName("data")
        val data: T? = null
)
