/*
 * Describes one assignment delivery: its assignment, evaluation, student, attachment URL, body
 * text and graded flag, each mapped from a snake_case key.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable val defaulting to null, so an absent isGraded stays null rather
 * than false.
 */
data class GradedAssignmentItem(
        @SerializedName("assignment")
        val assignment: Assignment? = null,
        @SerializedName("assignment_delivery_id")
        val assignmentDeliveryId: Int? = null,
        @SerializedName("assignment_evaluation")
        val assignmentEvaluation: AssignmentEvaluation? = null,
        @SerializedName("attachment_url")
        val attachmentUrl: String? = null,
        @SerializedName("body")
        val body: String? = null,
        @SerializedName("is_graded")
        val isGraded: Boolean? = null,
        @SerializedName("student")
        val student: Student? = null
)
