/*
 * Carries a user id and an access token as non-null strings under snake_case keys.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Google(
        @SerializedName("user_id")
        var user_id:String,
        @SerializedName("access_token")
        var access_token:String
)
