/*
 * Gson writes currentPass, pass and passConfirmation as current_password, password and
 * password_confirmation; all three are non-null strings.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class ChangePassBody(
    @SerializedName("current_password")
    var currentPass:String,

    @SerializedName("password")
    var pass:String,

    @SerializedName("password_confirmation")
    var passConfirmation:String
)
