/*
 * Gson maps the JSON key number_of_items onto numberOfItems.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class CartCount(
    @SerializedName("number_of_items")
    val numberOfItems: Int
)
