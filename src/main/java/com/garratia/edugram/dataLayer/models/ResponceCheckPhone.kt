/*
 * Carries the string read from the error key of a phone check response.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class ResponceCheckPhone(

    @SerializedName("error")
    var error: String
)
