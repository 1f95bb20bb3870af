/*
 * Holds a coupon read by Gson: code, coupon id, discount percentage, expiration date and product
 * id.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * Discount percentage and expiration date arrive as strings, so callers must parse them before
 * doing arithmetic or comparisons.
 */
data class Coupon(
    @SerializedName("code") val code: String?,
    @SerializedName("coupon_id") val couponId: Int?,
    @SerializedName("discount_percentage") val discountPercentage: String?,
    @SerializedName("expiration_date") val expirationDate: String?,
    @SerializedName("product_id") val productId: Int?
)
