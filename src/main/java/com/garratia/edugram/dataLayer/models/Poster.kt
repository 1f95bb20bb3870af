/*
 * Describes the user on a Post; Gson reads id from student_id and photoUrl from
 * profile_picture_url.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Poster(
        val name: String? = null,
        @SerializedName(value = "student_id")
        val id: Int? = null,
        @SerializedName(value = "profile_picture_url")
        val photoUrl: String? = null
)
