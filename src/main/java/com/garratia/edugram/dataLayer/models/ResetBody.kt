/*
 * Holds the country code, phone number, password and password confirmation as non-null strings.
 * Each is serialized under the same snake_case name as its property.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class ResetBody(
    @SerializedName("country_code")
    var country_code: String,
    @SerializedName("phone_number")
    var phone_number: String,
    @SerializedName("password")
    var password: String,
    @SerializedName("password_confirmation")
    var password_confirmation: String
)
