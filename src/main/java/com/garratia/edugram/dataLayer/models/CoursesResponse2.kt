/*
 * Reads a response whose data key holds a CoursesResponse3 object rather than a list.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class CoursesResponse2(
    @SerializedName("data")
    var data: CoursesResponse3? = null,
    @SerializedName("message")
    var message: String? = null
)
