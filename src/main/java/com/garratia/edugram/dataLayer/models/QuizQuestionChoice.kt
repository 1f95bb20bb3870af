/*
 * Holds one answer choice of a quiz question, read from snake_case JSON keys, with a local
 * isSelected flag. getType picks how the choice is shown by checking the image URL and then the
 * text.
 */
package com.garratia.edugram.dataLayer.models

import com.garratia.edugram.util.AppConstants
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
            // An empty image URL still counts as an image, but the text must be non-blank. So an
            // image with blank text falls through to CHOICE_IMAGE.
            imageChoiceUrl != null && !textChoice.isNullOrBlank() -> AppConstants.CHOICE_MIX // image text question
            imageChoiceUrl != null -> AppConstants.CHOICE_IMAGE //image question
            else -> AppConstants.CHOICE_TEXT //text question
        }


    }
}
