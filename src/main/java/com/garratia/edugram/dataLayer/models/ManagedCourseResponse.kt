/*
 * Response holding a list of EachCourse, which Gson matches by the unannotated field name data.
 */
package com.garratia.edugram.dataLayer.models

data class ManagedCourseResponse(
    val data: List<EachCourse>
)
