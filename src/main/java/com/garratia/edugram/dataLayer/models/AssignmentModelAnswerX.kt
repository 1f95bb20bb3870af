/*
 * Mirrors AssignmentModelAnswer field for field; AssignmentX nests it under
 * assignment_model_answer, so changes to either class do not carry over to the other.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class AssignmentModelAnswerX(
    @SerializedName("assignment_id")
    val assignmentId: Int? = null,
    @SerializedName("attachment_url")
    val attachmentUrl: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("instructor_id")
    val instructorId: Int? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null
)
