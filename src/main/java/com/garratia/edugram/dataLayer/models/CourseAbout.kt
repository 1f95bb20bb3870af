/*
 * Describes a course's about details, all nullable, with defaults for intro video, schedule and
 * duration.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * Gson maps video_url, hostedVideo and hostType to the snake_case JSON keys in their annotations;
 * the other fields use their own property names.
 */
data class CourseAbout(
    val introUrl: String? = "ddaSl1Vg-FA",
    val level: String? = null,
    val description: String? = null,
    val technology: List<String>? = null,
    val tools: List<String>? = null,
    val duration: String? = "8 sessions (120 hours)",
    val startDate: String? = "20/01/2021",
    val sessionPerWeak: Int? = 4,
    val hoursPerSession: Double? = 1.0,
    val certificateUrl: String? = null,
    var transcoded_video_url: String? = null,
    @SerializedName("video_url")
    var video_url: String? = null,
    @SerializedName("hosted_video")
    val hostedVideo: String? = null,
    @SerializedName("host_type")
    val hostType: String? = null,
    ){
}
