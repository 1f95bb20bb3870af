/*
 * Holds one course parsed from JSON by Gson, with each property bound to its snake_case key by
 * @SerializedName and nested objects mapped into their own model types.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor that Gson
 * can use, and keys absent from the JSON leave their property null. Start and end dates stay as
 * raw strings, and the untyped resource list holds Gson's generic maps, lists and primitives.
 */
data class ClassifiedCourse (
    @SerializedName("assignments") val assignments: List<Assignment>? = null,
    @SerializedName("average_hours_per_session") val averageHoursPerSession: Int? = null,
    @SerializedName("average_sessions_per_section") val averageSessionsPerSection: Int? = null,
    @SerializedName("certificates") val certificates: Certificates? = null,
    @SerializedName("course_id") val courseId: Int? = null,
    @SerializedName("course_session_resources") val courseSessionResources: List<Any>? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("duration_in_hours") val durationInHours: Int? = null,
    @SerializedName("end_date") val endDate: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("instructors") val instructors: List<Instructor>? = null,
    @SerializedName("level") val level: ValuedItem? = null,
    @SerializedName("parent_id") val parentId: Int? = null,
    @SerializedName("place") val place: ValuedItem? = null,
    @SerializedName("sections") val sections: List<Section>? = null,
    @SerializedName("sections_count") val sectionsCount: Int? = null,
    @SerializedName("sessions_count") val sessionsCount: Int? = null,
    @SerializedName("start_date") val startDate: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("video_url") val videoUrl: String? = null

)
