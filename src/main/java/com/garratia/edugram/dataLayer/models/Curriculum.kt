/*
 * Gson model of a curriculum; each field defaults to null and stays null when its JSON key is
 * absent.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Curriculum(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("school_classes") val schoolClasses: List<SchoolClass?>? = null
)
