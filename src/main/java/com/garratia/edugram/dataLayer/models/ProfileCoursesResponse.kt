/*
 * Wraps the ProfileCourse list from the "data" key; unlike sibling models it is non-null with no
 * default.
 */
package com.garratia.edugram.dataLayer.models

data class ProfileCoursesResponse(
    val data: List<ProfileCourse>
)
