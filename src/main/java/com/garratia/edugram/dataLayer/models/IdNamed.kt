/*
 * Holds a nullable id and name, mapped by Gson from the id and name keys.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class IdNamed(

    @SerializedName("id")
    val id: Int? = null,


    @SerializedName("name")
    val name: String? = null
)
