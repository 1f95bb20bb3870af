/*
 * Declares course, quiz and session-progress calls. The six methods without HTTP annotations only
 * state signatures, and four of them default their id to 0. The annotated methods are Retrofit
 * requests that return RxJava Singles. Each quiz call takes the course id and the quiz id as path
 * segments, under either courses/ or my-learning/courses/.
 */
package com.garratia.edugram.dataLayer.remote.api

import com.garratia.edugram.dataLayer.models.CourseAbout
import com.garratia.edugram.dataLayer.models.CourseDetailResponse
import com.garratia.edugram.dataLayer.models.CourseEvaluation
import com.garratia.edugram.dataLayer.models.CourseQuiz
import com.garratia.edugram.dataLayer.models.CourseQuizResponse
import com.garratia.edugram.dataLayer.models.CourseReviews
import com.garratia.edugram.dataLayer.models.EvaluationAssignmentItem
import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.SubmitAnswerRequest
import com.garratia.edugram.dataLayer.models.SubmitResponse
import com.garratia.edugram.dataLayer.models.TrackContent
import com.garratia.edugram.dataLayer.models.UserQuizQuestionsAnswer
import com.garratia.edugram.dataLayer.models.requests.S3Request
import com.garratia.edugram.dataLayer.models.requests.StartQuizRequest
import com.garratia.edugram.dataLayer.models.responses.S3Credentials

import io.reactivex.Single

import kotlin.Unit

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CourseApi {

    fun getEvalutions(userID: Int = 0): Single<List<CourseEvaluation>>
    fun trackContent(trackID: Int = 0): Single<TrackContent>
    fun trackAbout(trackID: Int = 0): Single<CourseAbout>
    fun trackReviews(trackID: Int = 0): Single<CourseReviews>
    fun evaltution(evaluationID: Int): Single<CourseEvaluation>
    fun evaluationAssignemt(evaluationID: Int): Single<EvaluationAssignmentItem>

    /**
     * With the default courseID of 0, the request goes to courses/0.
     */
    @GET("courses/{course_id}")
    fun courseDetails(@Path("course_id") courseID : Int = 0): Single<CourseDetailResponse>

    /**
     * Posts an S3Request and decodes the reply into S3Credentials, whose fields may all be null.
     */
    @POST("s3-credentials")
    fun getS3Credential(@Body s3Request: S3Request):Single<S3Credentials>

    /**
     * Uses the courses/ prefix, unlike showQuiz and submitQuiz, which sit under
     * my-learning/courses/.
     */
    @POST("courses/{course_id}/quizzes/{quiz_id}/save_answers")
    fun savePageAnswers(@Path(value = "course_id") courseId: Int,
                        @Path(value = "quiz_id") quizId: Int,
                        @Body body: SubmitAnswerRequest):Single<GenericResponse<Any>>

    /**
     * Uses PUT and sends the UserQuizQuestionsAnswer to be cleared as the body.
     */
    @PUT("courses/{course_id}/quizzes/{quiz_id}/clear_answer")
    fun clearAnswer(@Path(value = "course_id") courseId: Int,
                    @Path(value = "quiz_id") quizId: Int,
                    @Body body: UserQuizQuestionsAnswer):Single<GenericResponse<Any>>

    /**
     * A successful reply carries nothing beyond the GenericResponse wrapper around Unit.
     */
    @POST("courses/{course_id}/quizzes/{quiz_id}/start_quiz")
    fun startQuiz(@Path(value = "course_id") courseId: Int,
                  @Path(value = "quiz_id") quizId: Int,
                  @Body body: StartQuizRequest):Single<GenericResponse<Unit>>

    /**
     * Sends no body, so only the two path ids go with the request.
     */
    @POST("my-learning/courses/{course_id}/quizzes/{quiz_id}/submit-and-evaluate")
    fun submitQuiz(@Path(value = "course_id") courseId: Int,
                   @Path(value = "quiz_id") quizId: Int):Single<SubmitResponse>

    @GET("my-learning/courses/{courseID}/quizzes")
    fun loadQuizzes(@Path(value = "courseID") courseID: Int): Single<CourseQuizResponse>

    @GET("my-learning/courses/{courseId}/quizzes/{quizId}")
    fun showQuiz(@Path(value = "courseId") courseId: Int,
                       @Path(value = "quizId") quizId: Int): Single<GenericResponse<CourseQuiz>>

    /**
     * Posts no body; the three path ids select the session to mark as ongoing, and the Single
     * emits Unit on success.
     */
    @POST("my-learning/courses/{courseID}/materials/sections/{sectionID}/sessions/{sessionID}/ongoing")
    fun markSessionOngoing(
        @Path(value = "courseID") courseID: Int,
        @Path(value = "sectionID") sectionID: Int,
        @Path(value = "sessionID") sessionID: Int
    ): Single<Unit>

    /**
     * Uses the same path as markSessionOngoing, except that it ends in completed.
     */
    @POST("my-learning/courses/{courseID}/materials/sections/{sectionID}/sessions/{sessionID}/completed")
    fun sessionComplete(
        @Path(value = "courseID") courseID: Int,
        @Path(value = "sectionID") sectionID: Int,
        @Path(value = "sessionID") sessionID: Int
    ): Single<Unit>
}
