/*
 * Pairs a phone-number record, read from the user key, with a Device read from device.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class IfPhoneExist(

    @SerializedName("user")
    var ifPhoneExistNum:IfPhoneExistNum,

    @SerializedName("device")
    var device: Device
)
