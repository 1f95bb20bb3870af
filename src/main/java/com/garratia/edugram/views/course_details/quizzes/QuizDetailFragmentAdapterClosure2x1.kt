/*
 * Passes each question-row event to the fragment's handleQuestionClick; a non-Pair argument fails
 * the cast.
 */
package com.garratia.edugram.views.course_details.quizzes

internal class QuizDetailFragmentAdapterClosure2x1(
    private val fragment: QuizDetailFragment,
) : (Any?) -> Unit {

    override fun invoke(some: Any?) {
        fragment.handleQuestionClick(some as Pair<*, *>)
    }

}
