/*
 * One quiz answer pairing a question id with its chosen choice id, sent under snake_case keys.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class UserQuizQuestionsAnswer(
    @SerializedName("quiz_question_choice_id")
    val quizQuestionChoiceId: Int? = null,
    @SerializedName("quiz_question_id")
    val quizQuestionId: Int? = null
)
