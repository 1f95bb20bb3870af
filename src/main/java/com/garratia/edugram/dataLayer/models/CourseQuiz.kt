/*
 * Models one quiz as Gson reads it, with @SerializedName mapping each snake_case key onto a
 * property, for example quiz_id onto id. Every property is nullable and defaults to null, so a key
 * missing from the JSON leaves null rather than failing. Only startTime, startDate,
 * remainingMinutes and isOngoing are var, so callers can update timing state on a parsed instance
 * while the other fields stay fixed after construction.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class CourseQuiz(
    @SerializedName("course_id")
    val courseId: Int? = null,

    @SerializedName("quiz_configuration")
    val configs: QuizConfigurations? = null,

    @SerializedName("due_date")
    val dueDate: String? = null,

    @SerializedName("start_time")
    var startTime: String? = null,

    @SerializedName("start_date")
    var startDate: String? = null,

    @SerializedName("remaining_minutes")
    var remainingMinutes: Int? = null,

    @SerializedName("is_ongoing")
    var isOngoing: Boolean? = null,

    @SerializedName("final_grade")
    val finalGrade: QuizGrade? = null,

    @SerializedName("is_posted")
    val isPosted: Boolean? = null,

    @SerializedName("is_permitted")
    val isPermitted: Boolean? = null,

    @SerializedName("is_submitted")
    val isSubmitted: Boolean? = null,

    @SerializedName("position")
    val position: Int? = null,

    @SerializedName("progress")
    val progress: ValuedItem? = null,

    @SerializedName("questions")
    val questions: List<Question>? = null,

    @SerializedName("quiz_id")
    val id: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("quiz_attempts")
    val attempts: List<QuizAttempt>? = null,
)
