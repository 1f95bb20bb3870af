/*
 * Holds one course-like product record that Gson fills from JSON, covering description, schedule
 * dates, counts, media URLs, instructors, sections and session resources.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class ClassifiedProduct(
    val certificates: Certificate? = null,
    val description: String? = null,
    val end_date: String? = null,
    val purchased_users_number: Int? = null,
    val purchased_users_profile_pictures_urls: List<String>? = null,
    val course_id: Int? = null,
    val image_url: String? = null,
    val instructors: List<Instructor>? = null,
    val level: ValuedItem? = null,
    val parent_id: Int? = null,
    val place: ValuedItem? = null,
    val start_date: String? = null,
    val title: String? = null,
    @SerializedName("video_url")
    val video_url: String? = null,
    @SerializedName("transcoded_video_url")
    var transcoded_video_url: String? = null,
    val views: Int? = null,
    val average_hours_per_session: Double? = null,
    val average_sessions_per_section: Int? = null,
    val duration_in_hours: Int? = null,
    val sections_count: Int? = null,
    val sessions_count: Int? = null,
    val sections: List<Section>? = null,
    @SerializedName("course_session_resources")
    val courseSessionResources: List<CourseSessionResource>? = null,
    @SerializedName("host_type")
    val hostType: String?=null,

)
