/*
 * Gson model of one assignment that maps snake_case JSON keys to camelCase properties. Every field
 * is nullable and defaults to null, so an absent key leaves null rather than failing, and callers
 * must null-check each value.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * Late penalty amount and percentage are strings, so any arithmetic on them needs parsing first.
 */
data class Assignment(
    @SerializedName("assignment_id")
    val assignmentId: Int? = null,
    @SerializedName("assignment_model_answer")
    val assignmentModelAnswer: AssignmentModelAnswer? = null,
    @SerializedName("attachment_url")
    val attachmentUrl: String? = null,
    @SerializedName("body")
    val body: String? = null,
    @SerializedName("course_session_id")
    val courseSessionId: Int? = null,
    @SerializedName("due_date")
    val dueDate: String? = null,
    @SerializedName("late_due_date")
    val lateDueDate: String? = null,
    @SerializedName("late_penalty_amount")
    val latePenaltyAmount: String? = null,
    @SerializedName("late_penalty_percentage")
    val latePenaltyPercentage: String? = null,

    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("progress")
    val progress: ValuedItem? = null,
    @SerializedName("redirect_urls")
    val redirectUrls: RedirectUrls? = null
)
