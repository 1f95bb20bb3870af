/*
 * Holds quiz settings read by Gson: questions per page, attempt limit, duration, passing grade and
 * a ValuedItem grading basis; any missing key stays null.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class QuizConfigurations(
    @SerializedName("num_of_questions_per_page")
    val questionsPerPage: Int?=null,
    @SerializedName("max_no_of_attempts")
    val attempts: Int?=null,
    @SerializedName("duration")
    val duration: Int?=null,
    @SerializedName("passing_grade")
    val passingGrade: Float?=null,
    @SerializedName("final_grade_based_on")
    val gradingSystem: ValuedItem?=null
)
