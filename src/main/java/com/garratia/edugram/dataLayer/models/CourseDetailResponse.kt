/*
 * Wraps a course-detail reply. Gson maps the JSON "data" key onto dataCourseDetail.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class CourseDetailResponse(
    @SerializedName("data") val dataCourseDetail: DataCourseDetail? = null,
    val message: String? = null
)
