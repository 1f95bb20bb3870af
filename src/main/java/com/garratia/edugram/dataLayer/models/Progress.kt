/*
 * Pairs a value with its translation, both nullable strings read from matching JSON keys.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Progress(
    @SerializedName("translation")
    val translation: String? = null,

    @SerializedName("value")
    val value: String? = null
)
