/*
 * Groups a ResetBody under the JSON key user and a Device under device.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Reset(
    @SerializedName("user")
    var resetUser: ResetBody,
    @SerializedName("device")
    var device: Device
)
