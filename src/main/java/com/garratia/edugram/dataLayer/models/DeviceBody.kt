/*
 * Nests one Device under a JSON "device" key, as a one-field wrapper object.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class DeviceBody(
    @SerializedName("device") var device: Device
)
