/*
 * Gson writes these two required, non-null strings under the keys "user_id" and "access_token".
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Facebook(
    @SerializedName("user_id")
    var user_id : String,

    @SerializedName("access_token")
    var access_token : String


)
