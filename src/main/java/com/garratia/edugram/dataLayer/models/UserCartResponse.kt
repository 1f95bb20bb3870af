/*
 * Gson wrapper pairing a cart payload under "data" with a server "message".
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class UserCartResponse(
    @SerializedName("data")
    var data: EachCart? = null,
    @SerializedName("message")
    var message: String? = null
)
