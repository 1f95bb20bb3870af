/*
 * id and name map from JSON keys of the same name; isSelected has no annotation and starts false.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class SchoolClass(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    var isSelected: Boolean? = false
)
