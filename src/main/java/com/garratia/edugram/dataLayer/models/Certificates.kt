/*
 * Holds the same three nullable values as Certificate, with SerializedName mapping snake-case JSON
 * keys to camel-case properties.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Certificates (

        @SerializedName("certificate_id") val certificateId : Int? = null,
        @SerializedName("description") val description : String? = null,
        @SerializedName("image_url") val imageUrl : String? = null
)
