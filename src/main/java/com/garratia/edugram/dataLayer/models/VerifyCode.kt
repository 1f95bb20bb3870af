/*
 * Nests one non-null VerifyCodeBody under the JSON key "user".
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class VerifyCode(
    @SerializedName("user") var verifyCodeUser: VerifyCodeBody
)
