/*
 * Holds one product review: its rating, comment, date, product id and reviewing user.
 */
package com.garratia.edugram.dataLayer.models

data class Review(
    val comment: String?=null,
    val date: String?=null,
    val id: Int?=null,
    val product_id: Int?=null,
    val rating: Int?=null,
    val user: ReviewerUser?=null
)
