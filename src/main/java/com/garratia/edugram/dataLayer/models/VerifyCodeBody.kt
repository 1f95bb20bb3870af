/*
 * Carries a required email and verification code, mapped to the JSON keys "email" and
 * "verification_code".
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class VerifyCodeBody(
    @SerializedName("email") var email: String,
    @SerializedName("verification_code") var verification_code: String,
)
