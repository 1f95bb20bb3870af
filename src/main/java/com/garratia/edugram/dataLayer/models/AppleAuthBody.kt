/*
 * Gson request body that sends an Apple token and device details under snake_case keys.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class AppleAuthBody(
    @SerializedName("apple_token")
    val appleToken: String,
    @SerializedName("device")
    var device: Device
)
