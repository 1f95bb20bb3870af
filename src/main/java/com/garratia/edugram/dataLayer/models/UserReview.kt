/*
 * Holds a review's rating and comment as nullable strings, both defaulting to null.
 */
package com.garratia.edugram.dataLayer.models

data class UserReview (
    val rating: String? = null,
    val comment: String? = null
)
