/*
 * Wraps a Device and a Facebook object, which Gson nests under the keys "device" and "facebook".
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class FacebookBody(
    @SerializedName("device")
    var device: Device,

    @SerializedName("facebook")
    var facebook: Facebook
)
