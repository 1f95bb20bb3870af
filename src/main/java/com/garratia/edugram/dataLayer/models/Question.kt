/*
 * Carries one quiz question read from JSON through Gson's SerializedName keys, with its choices
 * nested as a list; answer and selectedChoiceId have no key, are mutable, and start as null and
 * -1.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Question(
    @SerializedName("image_question_url")
    val imageQuestionUrl: String?=null,
    @SerializedName("position")
    val position: Int?=null,
    @SerializedName("quiz_id")
    val quizId: Int?=null,
    @SerializedName("quiz_question_choices")
    val quizQuestionChoices: List<QuizQuestionChoice>?=null,

    @SerializedName("quiz_question_id")
    val id: Int?=null,
    @SerializedName("text_question")
    val textQuestion: String?=null,
    @SerializedName("weight")
    val points: Float?=null,
    @SerializedName("hint")
    val hint: String?=null,
    @SerializedName("answer_explanation")
    val explanation: String?=null,

    var answer: QuizAnswer?=null,
    var selectedChoiceId: Int=-1
) {
    // Questions are compared by their id only
    override fun equals(other: Any?): Boolean {
        return id == (other as? Question)?.id
    }

    override fun hashCode(): Int {
        // A null quizId or id counts as 0, so quizId 5 and id 7 give 5*31+7 = 162.
        return (quizId?:0)*31+(id?:0)
    }
}
