/*
 * Carries a review's rating, comment, product id and date, all as strings, while Review holds
 * rating and product_id as integers.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class ReviewResponse(
        @SerializedName("rating") val rating: String?=null,
        @SerializedName("comment") val comment: String?=null,
        @SerializedName("product_id") val product_id: String?=null,
        @SerializedName("date") val date: String?=null
)
