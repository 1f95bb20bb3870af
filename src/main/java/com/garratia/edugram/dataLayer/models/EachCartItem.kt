/*
 * Describes one cart line decoded by Gson, tying a product to its final price, payment and coupon,
 * with getPrice exposing the final amount.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class EachCartItem(
    @SerializedName("cart_item_id")
    var cart_item_id: Int?=null,

    @SerializedName("cart_id")
    var cart_id: Int?=null,

    @SerializedName("product")
    var product: EachProduct?=null,

    @SerializedName("final_price")
    var finalPrice: Price?=null,

    @SerializedName("payment")
    var payment: PaymentCase?=null,
    @SerializedName("coupon")
    var coupon: Coupon?=null,

    var isInvalidCoupon:Boolean = false
) {
    /**
     * Yields null when finalPrice is absent, else its amount.
     */
    fun getPrice():Double?{
        return finalPrice?.amount
    }
}
