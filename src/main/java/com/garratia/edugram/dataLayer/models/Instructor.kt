/*
 * Describes one instructor profile as Gson maps it from snake_case keys; every field is nullable
 * and defaults to null.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * instructorId and jobTitle are read from the instructor_id and job_title keys, so renaming the
 * properties leaves the mapping unchanged.
 */
data class Instructor(

    @SerializedName("bio")
    val bio: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("instructor_id")
    val instructorId: Int? = null,

    @SerializedName("job_title")
    val jobTitle: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("profile_picture_url")
    val profilePictureUrl: String? = null
)
