/*
 * Holds the sign-up request fields, which Gson maps to the JSON keys named in each SerializedName
 * annotation.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * Name, email and password may be left as null, but country_code and phone_number have no
 * defaults, so every construction must supply them.
 */
data class SignBody(
    @SerializedName(value = "name")
    var name: String? = null,

    @SerializedName(value = "email")
    var email: String? = null,

    @SerializedName(value = "password")
    var password: String? = null,

    @SerializedName(value = "country_code")
    var country_code: String,

    @SerializedName(value = "phone_number")
    var phone_number: String,
)
