/*
 * Holds one course record read from JSON by Gson, with each property bound through @SerializedName
 * to a snake_case key, so Kotlin names such as subjectId, nextLectureDate and progressPercentage
 * can differ from the keys they read.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use;
 * a key missing from the JSON then keeps its default, e.g. course_id stays 1 and the others stay
 * null. Only subjectId is a val, so it cannot be reassigned after parsing.
 */
data class EachCourse(
        @SerializedName("course_id") var course_id: Int? = 1,
        @SerializedName("parent_id") var parent_id: Int? = null,
        @SerializedName("subject_id") val subjectId: Int? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("image_url") var image_url: String? = null,
        @SerializedName("video_url") var video_url: String? = null,
        @SerializedName("transcoded_video_url") var transcoded_video_url: String? = null,
        @SerializedName("level") var level: ValuedItem? = null,
        @SerializedName("place") var place: ValuedItem? = null,
        @SerializedName("start_date") var start_date: String? = null,
        @SerializedName("end_date") var end_date: String? = null,
        @SerializedName("progress") var progress: ValuedItem? = null,
        @SerializedName("next_lecture_date") var nextLectureDate: String? = null,
        @SerializedName("complete_percentage") var progressPercentage: Float? = null,
        @SerializedName("views") var views: Int? = null,
        @SerializedName("technologies") var technologies: List<String>? = null,
        @SerializedName("tools") var tools: List<String>? = null,
        @SerializedName("instructors") var instructors: List<Instructor>? = null
)
