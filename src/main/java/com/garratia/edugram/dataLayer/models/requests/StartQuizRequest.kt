/*
 * Carries a quiz start time as a nullable string under the JSON key "start_time".
 */
package com.garratia.edugram.dataLayer.models.requests

import com.google.gson.annotations.SerializedName

data class StartQuizRequest(
    @SerializedName("start_time") var startTime: String? = null
)
