/*
 * Wraps a UserReview under the field name product_review.
 */
package com.garratia.edugram.dataLayer.models

data class ReviewBody(
    val product_review: UserReview?=null
)
