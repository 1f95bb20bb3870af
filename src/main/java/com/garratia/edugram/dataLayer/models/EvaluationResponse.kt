/*
 * Gson maps the JSON keys "data" and "message" onto the evaluations list and message; both may be
 * null.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class EvaluationResponse(
    @SerializedName("data")
    val evaluations: List<Evaluation>? = null,
    @SerializedName("message")
    val message: String? = null
)
