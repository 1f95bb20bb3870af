/*
 * Wraps the data array of cart items and stays null when the key is absent.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class OrdersList(
    @SerializedName("data")
    var data: List<EachCartItem>? = null
)
