/*
 * Mutable device identity and push token, serialized by Gson as uid and fcm_token.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("uid") var uid: String? = null,
    @SerializedName("fcm_token") var fcm_token: String? = null,
)
