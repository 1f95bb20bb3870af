/*
 * Holds the correct answer count, total question count, quiz evaluation ID and a ValuedItem
 * status; each is read from its own snake_case JSON key and is null when that key is absent.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class SubmitState(
    @SerializedName("correct_answers_number")
    val correctAnswersNumber: Int? = null,
    @SerializedName("quiz_evaluation_id")
    val quizEvaluationId: Int? = null,
    @SerializedName("status")
    val status: ValuedItem? = null,
    @SerializedName("total_number_of_questions")
    val totalNumberOfQuestions: Int? = null
)
