/*
 * Envelope holding a User under "data"; Gson does not enforce the non-null types.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class UserResponce (
    @SerializedName("data")
    var data:User,
    @SerializedName("message")
    var message:String
)
