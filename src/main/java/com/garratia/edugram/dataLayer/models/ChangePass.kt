/*
 * Wraps a ChangePassBody so Gson nests it under the JSON key user.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class ChangePass(
    @SerializedName("user")
    var changePassBody:ChangePassBody
)
