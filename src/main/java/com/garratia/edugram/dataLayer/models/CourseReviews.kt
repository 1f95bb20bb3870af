/*
 * Wraps a nullable list of CourseReview items under the field data.
 */
package com.garratia.edugram.dataLayer.models

data class CourseReviews(
    val data: List<CourseReview>? = null
)
