package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class AccountBody(
    @SerializedName("user")
    val user: AccountEdit
)
