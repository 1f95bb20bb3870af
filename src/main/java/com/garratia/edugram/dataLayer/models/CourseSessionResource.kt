/*
 * Maps a course session resource's snake_case JSON keys onto Kotlin properties through Gson's
 * SerializedName annotations.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves its property null.
 */
data class CourseSessionResource(
    @SerializedName("course_session_id")
    val courseSessionId: Int? = null,
    @SerializedName("course_session_resource_id")
    val courseSessionResourceId: Int? = null,
    @SerializedName("course_session_title")
    val courseSessionTitle: String? = null,
    @SerializedName("redirect_urls")
    val redirectUrls: RedirectUrlsResource? = null,
    @SerializedName("section_id")
    val sectionId: Int? = null,
    @SerializedName("url")
    val url: String? = null
)
