/*
 * Wraps a list of CourseInstructor under a non-null data property.
 */
package com.garratia.edugram.dataLayer.models

data class CourseInstructors(
    val data: List<CourseInstructor>,
)
