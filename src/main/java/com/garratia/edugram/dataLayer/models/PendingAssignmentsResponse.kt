/*
 * Response holding an optional list of PendingAssignmentItem and a message, each null when absent.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class PendingAssignmentsResponse(
    @SerializedName("data") val data: List<PendingAssignmentItem>? = null,
    @SerializedName("message") val message: String? = null
)
