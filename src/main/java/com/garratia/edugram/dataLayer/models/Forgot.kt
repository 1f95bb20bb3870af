/*
 * Wraps a ForgotBody so that it is serialized under the key "user".
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Forgot(
        @SerializedName("user")
        var forgotUser:ForgotBody
)
