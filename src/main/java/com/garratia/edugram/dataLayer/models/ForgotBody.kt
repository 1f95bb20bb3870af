package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class ForgotBody(
    @SerializedName("email")
    var email: String
)
