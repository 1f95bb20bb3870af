/*
 * Carries three optional redirect URL strings for delivering and evaluating an assignment. Any
 * JSON key that is missing leaves its field null.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class RedirectUrls(
    @SerializedName("deliver_assignment")
    val deliverAssignment: String? = null,
    @SerializedName("evaluate_assignment")
    val evaluateAssignment: String? = null,
    @SerializedName("evaluate_assignment_admin")
    val evaluateAssignmentAdmin: String? = null
)
