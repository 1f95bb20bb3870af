/*
 * Holds a country code and a phone number as non-null, mutable strings mapped to snake_case keys.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class IfPhoneExistNum(


    @SerializedName("country_code")
    var country_code: String,
    @SerializedName("phone_number")
    var phone_number: String
)
