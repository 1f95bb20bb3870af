/*
 * Wraps one ProductReview so Gson nests it under the "product_review" key.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class ProductReviewBody(
    @SerializedName("product_review")
    val productReview: ProductReview? = null
)
