/*
 * Routes course-detail requests to two CourseApi instances: the injected courseApi handles course
 * details, quizzes, S3 credentials and session progress, and a MockedCourse instance handles
 * evaluations and track pages. Each method forwards its arguments unchanged and returns the chosen
 * API's result, and the class holds no other state.
 */
package com.garratia.edugram.dataLayer.remote.remotedatasource

import com.garratia.edugram.dataLayer.datasource.CourseDetailsDataSource
import com.garratia.edugram.dataLayer.mocks.MockedCourse
import com.garratia.edugram.dataLayer.models.SubmitAnswerRequest
import com.garratia.edugram.dataLayer.models.UserQuizQuestionsAnswer
import com.garratia.edugram.dataLayer.models.requests.S3Request
import com.garratia.edugram.dataLayer.models.requests.StartQuizRequest
import com.garratia.edugram.dataLayer.remote.api.CourseApi

class CourseDetailsRemoteDataSource(private val courseApi: CourseApi) : CourseDetailsDataSource {

    // Mocked API serving evaluation and track data
    private val api2 = MockedCourse() as CourseApi

    override fun courseDetails(courseId: Int) = courseApi.courseDetails(courseId)
     override fun loadQuizzes(courseId: Int) = courseApi.loadQuizzes(courseId)
     override fun showQuiz(courseId: Int, quizId: Int) = courseApi.showQuiz(courseId, quizId)
     fun getS3Credential(s3Request: S3Request) = courseApi.getS3Credential(s3Request)

     fun getEvalutions(userID: Int) = api2.getEvalutions(userID)

     /**
      * Session completion and the ongoing mark below both go to the real courseApi with the same
      * three ids.
      */
     fun sessionComplete(courseID: Int, sectionID: Int, sessionID: Int) = courseApi.sessionComplete(courseID,sectionID,sessionID)


     fun evaltution(evaluationID: Int) = api2.evaltution(evaluationID)
     fun evaluationAssignemt(evaluationID: Int) = api2.evaluationAssignemt(evaluationID)
     fun trackAbout(trackID: Int) = api2.trackAbout(trackID)
     fun trackReviews(trackID: Int) = api2.trackReviews(trackID)
     fun trackContent(trackID: Int) = api2.trackContent(trackID)
     fun markSessionOngoing(courseID: Int, sectionID: Int, sessionID: Int) = courseApi.markSessionOngoing(courseID,sectionID,sessionID)
    /**
     * Starting a quiz, saving page answers, clearing an answer and submitting all target the same
     * courseId and quizId pair on courseApi.
     */
    fun startQuiz(courseId: Int, quizId: Int, body: StartQuizRequest) = courseApi.startQuiz(courseId, quizId, body)

    fun savePageAnswers(courseId: Int, quizId: Int, body: SubmitAnswerRequest) = courseApi.savePageAnswers(courseId, quizId, body)

    fun clearAnswer(courseId: Int, quizId: Int, body: UserQuizQuestionsAnswer)= courseApi.clearAnswer(courseId, quizId, body)

    fun submitQuiz(courseId: Int, quizId: Int) = courseApi.submitQuiz(courseId, quizId)
}
