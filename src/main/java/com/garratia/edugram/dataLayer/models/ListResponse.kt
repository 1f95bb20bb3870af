/*
 * Generic wrapper that Gson fills from any one of several collection keys.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

class ListResponse<T>(
    @SerializedName(
        value = "",
        alternate = ["curriculums", "courses", "system_configurations", "subjects"]
    )
    val list: List<T>
)
