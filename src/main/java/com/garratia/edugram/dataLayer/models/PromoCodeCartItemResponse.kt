/*
 * Carries one EachCartItem and a message under "data" and "message"; both are var, so they can be
 * reassigned after parsing.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class PromoCodeCartItemResponse(
    @SerializedName("data")
    var data: EachCartItem? = null,

    @SerializedName("message")
    var message: String? = null
)
