/*
 * Holds one product as Gson reads it from JSON, with each property bound to its JSON key by
 * @SerializedName. Price, discount, rating and buyer counts sit beside per-user flags for cart,
 * bookmark, purchase and review. The course detail arrives nested as an EachCourse under
 * classified_product. Every field is nullable, so readers must handle keys that are absent.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so EachProduct() gives product_id 1 and every other field null.
 * The properties are vars, so flags such as isBookmarked can be changed in place.
 */
data class EachProduct(
    @SerializedName("product_id") var product_id: Int? = 1 ,
    @SerializedName("classification") var classification: String? = null,
    @SerializedName("is_added_to_cart_by_current_user") var isAdded : Boolean? = null,
    @SerializedName("is_bookmarked_by_current_user") var isBookmarked : Boolean? = null,
    @SerializedName("is_purchased_by_current_user") var isPurchased : Boolean? = null,
    @SerializedName("current_user_review") var current_user_review : ReviewResponse? = null,
    @SerializedName("is_reviewed_by_current_user") var isReviewed: Boolean? = null,
    @SerializedName("limited_seats") var limited_seats: Boolean? = null,
    @SerializedName("discount_percentage") var discount_percentage: Double? = null,
    @SerializedName("max_quantity") var max_quantity: Int? = null,
    @SerializedName("is_price_hidden") var is_price_hidden: Boolean? = null,
    @SerializedName("original_price") var original_price: Double? = null,
    @SerializedName("original_price_currency") var original_price_currency: String? = null,
    @SerializedName("price_after_discount") var price_after_discount: Double? = null,
    @SerializedName("reviews_number") var reviews_number: Int? = null,
    @SerializedName("final_rating_from_reviews") var final_rating_from_reviews: Double? = null,
    @SerializedName("classified_product") var classified_product : EachCourse? = null,
    @SerializedName("purchased_users_number") var purchased_users_number: Int? = null,
    @SerializedName("purchased_users_profile_pictures_urls") var purchasedUsersImages : List<String>? = null
)
