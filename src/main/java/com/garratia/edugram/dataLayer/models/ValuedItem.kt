/*
 * Pairs a value with its translation, mapped from the JSON keys "value" and "translation".
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class ValuedItem(
    @SerializedName("value") var value: String? = null,
    @SerializedName("translation") var translation: String? = null
)
