/*
 * With no @SerializedName, Gson matches these snake_case property names to JSON keys directly.
 */
package com.garratia.edugram.dataLayer.models

data class Technology(
    val technology_id: Int? = null,
    val name: String? = null,
    val image_url: String? = null
)
