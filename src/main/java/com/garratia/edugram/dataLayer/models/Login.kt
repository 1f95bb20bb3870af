/*
 * Gson login request nesting user credentials under user and a Device under device.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Login(
    @SerializedName("user")
    var loginUser: LoginBody,
    @SerializedName("device")
    var device: Device
)
