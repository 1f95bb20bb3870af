/*
 * Holds one quiz attempt; index alone is mutable, and only startTime and isOngoing map to renamed
 * JSON keys.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class QuizAttempt(
    var index: Int?=null,
    val evaluation: SubmitState?=null,
    val answers: List<QuizAnswer>?=null,
    @SerializedName("start_time")
    val startTime: String?=null,
    @SerializedName("is_ongoing")
    val isOngoing: Boolean?=null
)
