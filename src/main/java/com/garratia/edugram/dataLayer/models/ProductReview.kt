/*
 * Holds a comment and a rating, both nullable strings; JSON keys equal property names.
 */
package com.garratia.edugram.dataLayer.models

data class ProductReview(
    val comment: String? = null,
    val rating: String? = null
)
