/*
 * Contract for one course's details and its quizzes, listed or fetched singly by course and quiz
 * id; CourseDetailsLocalDataSource serves it from cached JSON.
 */
package com.garratia.edugram.dataLayer.datasource

import com.garratia.edugram.dataLayer.models.CourseDetailResponse
import com.garratia.edugram.dataLayer.models.CourseQuiz
import com.garratia.edugram.dataLayer.models.CourseQuizResponse
import com.garratia.edugram.dataLayer.models.GenericResponse

import io.reactivex.Single

interface CourseDetailsDataSource {
    fun courseDetails(courseId: Int): Single<CourseDetailResponse>
    fun showQuiz(courseId: Int, quizId: Int): Single<GenericResponse<CourseQuiz>>
    fun loadQuizzes(courseId: Int): Single<CourseQuizResponse>
}
