/*
 * Pairs a Device with a Google credential, serialized under the keys "device" and "google".
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class GoogleBody (
        @SerializedName("device")
        var device: Device,
        @SerializedName("google")
        var Google: com.garratia.edugram.dataLayer.models.Google
)
