/*
 * Reads a response whose data key holds a list of EachProduct, beside an optional message.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class CoursesResponse(
    @SerializedName("data")
    var coursesList: List<EachProduct>? = null,
    @SerializedName("message")
    var message: String? = null
)
