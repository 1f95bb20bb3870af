/*
 * Course entry whose id defaults to 0, isReviewed to false, and other properties to null.
 */
package com.garratia.edugram.dataLayer.models

data class ProfileCourse(
    val id: Int = 0,
    val title: String? = null,
    val mode: String? = null,
    val isReviewed: Boolean? = false,
    val review: CourseReview? = null
)
