/*
 * Holds one configuration entry, an id with a string key and string value, read by Gson; any field
 * may be null.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class ConfigurationItem(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: String? = null
)
