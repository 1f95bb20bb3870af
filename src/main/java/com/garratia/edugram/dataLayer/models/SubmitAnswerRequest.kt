/*
 * Carries a list of UserQuizQuestionsAnswer entries, written by Gson under the single key
 * user_quiz_questions_answers.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class SubmitAnswerRequest(
    @SerializedName("user_quiz_questions_answers")
    val userQuizQuestionsAnswers: List<UserQuizQuestionsAnswer>? = null
)
