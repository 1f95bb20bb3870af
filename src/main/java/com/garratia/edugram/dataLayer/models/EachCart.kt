/*
 * Describes one cart decoded by Gson, with status, payment method, total price and its
 * EachCartItem list.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so a key missing from the JSON stays null.
 */
data class EachCart(
    @SerializedName("cart_id")
    var cart_id: Int?=null,

    @SerializedName("user_id")
    var user_id: Int?=null,

    @SerializedName("status")
    var status: ValuedItem?=null,

    @SerializedName("payment_method")
    var payment_method: ValuedItem?=null,

    @SerializedName("total_price")
    var totalPrice: Price?=null,

    @SerializedName("total_quantity")
    var total_quantity: Int?=null,

    @SerializedName("cart_items")
    var cart_items: List<EachCartItem>?=null

)
