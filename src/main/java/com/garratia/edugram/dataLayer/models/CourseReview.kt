/*
 * Holds one user's review of a course; every field may be null.
 */
package com.garratia.edugram.dataLayer.models

data class CourseReview(
    val userName: String? = null,
    val userLogoUrl: String? = null,
    val date: String? = null,
    val rate: Double? = null,
    val review: String? = null
)
