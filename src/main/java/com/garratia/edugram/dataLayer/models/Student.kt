/*
 * Holds a student's name, profile picture URL and numeric ID, read by Gson from snake_case JSON
 * keys; each field is nullable.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Student(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("profile_picture_url")
    val profilePictureUrl: String? = null,
    @SerializedName("student_id")
    val studentId: Int? = null
)
