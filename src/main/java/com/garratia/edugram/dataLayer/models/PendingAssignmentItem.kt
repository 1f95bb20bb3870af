/*
 * Gson model for one pending assignment delivery, linking the assignment and a student with the
 * body text, attachment, grading flag and redirect URLs.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so missing JSON keys stay null and Kotlin generates
 * a no-argument constructor.
 */
data class PendingAssignmentItem(
    @SerializedName("assignment") val assignment: Assignment? = null,
    @SerializedName("assignment_delivery_id") val assignmentDeliveryId: Int? = null,
    @SerializedName("attachment_url") val attachmentUrl: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("is_graded") val isGraded: Boolean? = null,
    @SerializedName("student") val student: Student? = null,
    @SerializedName("redirect_urls") val redirectUrls: RedirectUrls? = null
)
