/*
 * Holds an answer parsed by Gson: the chosen choice id, its question id, a correctness flag and an
 * explanation, each nullable.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class QuizAnswer(
    @SerializedName("quiz_question_choice_id")
    val id: Int?=null,
    @SerializedName("quiz_question_id")
    val questionId: Int?=null,
    @SerializedName("is_correct_answer")
    val isCorrect: Boolean?=null,
    @SerializedName("answer_explanation")
    val explanation: String?=null
)
