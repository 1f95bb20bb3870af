/*
 * Groups EachProduct lists by string key, read from the courses field.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class CoursesResponse3(
    @SerializedName("courses")
    var coursesList: Map<String, List<EachProduct>>? = null
)
