/*
 * Maps id, name and image_url from JSON; each annotation repeats its property name, so the key and
 * name match.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Topic(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("image_url")
    val image_url: String? = null
)
