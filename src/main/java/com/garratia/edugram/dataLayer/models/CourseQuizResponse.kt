/*
 * Holds a response's quizzes as a non-null list named data.
 */
package com.garratia.edugram.dataLayer.models

data class CourseQuizResponse(
    val data: List<CourseQuiz>,
)
