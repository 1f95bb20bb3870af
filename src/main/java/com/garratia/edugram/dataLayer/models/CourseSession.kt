/*
 * Describes one course session; isCompleted is its only var, so completion can change in place.
 */
package com.garratia.edugram.dataLayer.models

data class CourseSession(
    val id: Int? = null,
    val title: String? = null,
    var isCompleted: Boolean? =false,
    val type: String?=null,
    val isAssignment: Boolean? = false,
    val duration:String?=null
)
