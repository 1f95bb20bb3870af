/*
 * Gson model of a course's detail: pricing, discount, rating, reviews, cart and purchase flags,
 * and technology and tool lists, all nullable.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * Unannotated fields use their own names as JSON keys under Gson's default naming, so isBookmarked
 * expects a camelCase key, while isAdded and isPurchased are renamed from longer snake_case keys.
 */
data class DataCourseDetail(
    val classification: String? = null,
    val classified_product: ClassifiedProduct? = null,
    val discount_percentage: Double? = null,
    val final_rating_from_reviews: Double? = null,
    val product_id: Int? = null,
    val is_price_hidden: Boolean? = null,
    @SerializedName("is_added_to_cart_by_current_user") val isAdded: Boolean? = null,
    @SerializedName("is_purchased_by_current_user") val isPurchased: Boolean? = null,
    val isBookmarked: Boolean? = null,
    val max_quantity: Int? = null,
    val original_price: Double? = null,
    val original_price_currency: String? = null,
    val price_after_discount: Double? = null,
    val reviews_number: Int? = null,
    val reviews: List<Review?>? = null,
    val technologies: List<Technology?>? = null,
    val tools: List<Tool?>? = null
)
