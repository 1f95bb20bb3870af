/*
 * Wraps a non-null InstructorResponse under data, with an optional message that defaults to an
 * empty string.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class InstructorDetailResponse (
    @SerializedName("data")
    val data: InstructorResponse,

    @SerializedName("message")
    val message: String? = ""
        )
