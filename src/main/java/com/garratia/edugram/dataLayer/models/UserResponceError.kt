/*
 * Error envelope of "error" and "message" strings; Gson skips Kotlin's non-null checks.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class UserResponceError (
    @SerializedName("error")
    var error:String,
    @SerializedName("message")
    var message:String
)
