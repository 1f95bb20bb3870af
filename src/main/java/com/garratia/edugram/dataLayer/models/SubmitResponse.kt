/*
 * Gson maps the JSON "data" object into submitState and the "message" string beside it; either may
 * be null.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class SubmitResponse(
    @SerializedName("data")
    val submitState: SubmitState? = null,
    @SerializedName("message")
    val message: String? = null
)
