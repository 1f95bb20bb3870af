package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class QuizQuestionChoice(

    @SerializedName("image_choice_url")
    val imageChoiceUrl: String? = null,
    @SerializedName("position") // position of choice to display
    val position: Int? = null,
    @SerializedName("quiz_question_choice_id")
    val quizQuestionChoiceId: Int? = null,
    @SerializedName("quiz_question_id")
    val quizQuestionId: Int? = null,
    @SerializedName("text_choice")
    val textChoice: String? = null,

    //custom
    var isSelected: Boolean? = false
) {
    fun getType(): Int {
        return when {
            imageChoiceUrl != null && !textChoice.isNullOrBlank() -> 2 // image text question
            imageChoiceUrl != null -> 1 //image question
            else -> 0 //text question
        }


    }
}
