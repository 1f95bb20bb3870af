/*
 * Describes one assignment as Gson decodes it, with its nested model answer, due dates and
 * late-penalty settings, each nullable and null when absent.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * lateDueDate is Any?, so Gson picks its type from the JSON value: a string stays String and a
 * number becomes Double, while penalties arrive as strings.
 */
data class AssignmentX(
    @SerializedName("assignment_id")
    val assignmentId: Int? = null,
    @SerializedName("assignment_model_answer")
    val assignmentModelAnswer: AssignmentModelAnswerX? = null,
    @SerializedName("attachment_url")
    val attachmentUrl: String? = null,
    @SerializedName("body")
    val body: String? = null,
    @SerializedName("course_session_id")
    val courseSessionId: Int? = null,
    @SerializedName("due_date")
    val dueDate: String? = null,
    @SerializedName("late_due_date")
    val lateDueDate: Any? = null,
    @SerializedName("late_penalty_amount")
    val latePenaltyAmount: String? = null,
    @SerializedName("late_penalty_percentage")
    val latePenaltyPercentage: String? = null,
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("section_id")
    val sectionId: Int? = null,
    @SerializedName("title")
    val title: String? = null
)
