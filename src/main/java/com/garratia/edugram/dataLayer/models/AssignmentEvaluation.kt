/*
 * Gson model of an assignment evaluation where every field defaults to null, grade arrives as a
 * string and status reuses ValuedItem.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class AssignmentEvaluation(
    @SerializedName("assignmnet_evaluation_id")
    val assignmnetEvaluationId: Int? = null,
    @SerializedName("feedback")
    val feedback: String? = null,
    @SerializedName("grade")
    val grade: String? = null,
    @SerializedName("instructor")
    val instructor: Instructor? = null,
    @SerializedName("status")
    val status: ValuedItem? = null
)
