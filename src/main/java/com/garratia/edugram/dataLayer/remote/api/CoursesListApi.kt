/*
 * Declares Retrofit calls for the learner's courses, tracks, assignments and evaluations, for the
 * subject catalogue and for product reviews. Listing calls page with a page_number query parameter
 * and, where given, a page_size one. Each call returns an RxJava Single holding the decoded
 * response.
 */
package com.garratia.edugram.dataLayer.remote.api

import com.garratia.edugram.dataLayer.models.AssigmentsResponse
import com.garratia.edugram.dataLayer.models.BaseResponse
import com.garratia.edugram.dataLayer.models.CoursesResponse
import com.garratia.edugram.dataLayer.models.CoursesResponse2
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.dataLayer.models.EvaluationResponse
import com.garratia.edugram.dataLayer.models.ListResponse
import com.garratia.edugram.dataLayer.models.ReviewBody
import com.garratia.edugram.dataLayer.models.ReviewResponse
import com.garratia.edugram.dataLayer.models.Topic

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CoursesListApi {
    /**
     * Sends page_number only, so no page_size goes with this request.
     */
    @GET("my-learning/courses")
    fun getMyLearningCourses(@Query(value = "page_number") page: Int): Single<CoursesResponse>

    @GET("my-learning/tracks")
    fun getMyLearningTracks(): Single<CoursesResponse>

    @GET("my-learning/courses/{course_id}/assignments")
    fun listCourseAssignments(@Path(value = "course_id") courseID : Int): Single<AssigmentsResponse>


    @GET("my-learning/courses/{course_id}/evaluations")
    fun getMyEvaluation(@Path(value = "course_id") course_id: Int): Single<EvaluationResponse>

    /**
     * The id fills the classes/{id} path segment, and the topics come back wrapped in both
     * BaseResponse and ListResponse.
     */
    @GET("classes/{id}/subjects")
    fun loadTopics(@Path(value = "id") id: Int): Single<BaseResponse<ListResponse<Topic>>>

    /**
     * subjectId goes in the path, while page and pageSize are sent as query parameters.
     */
    @GET("subjects/{id}/courses")
    fun loadSubjectCourses(
            @Path(value = "id") subjectId: Int,
            @Query(value = "page_number") page: Int,
            @Query(value = "page_size") pageSize: Int
    ): Single<BaseResponse<ListResponse<EachProduct>>>

    @GET("courses")
    fun loadCourses(@Query(value = "page_number") page: Int, @Query(value = "page_size") pageSize: Int):
            Single<CoursesResponse2>

    /**
     * productId picks the product in the path, and the ReviewBody is sent as the request body.
     */
    @POST("products/{product_id}/review")
    fun addReview(@Path(value = "product_id") productId: Int, @Body reviewBody: ReviewBody): Single<ReviewResponse>


    /**
     * Both ids are path segments, and the review comes back as a ReviewResponse, the same type
     * that addReview returns.
     */
    @GET("products/{product_id}/review/{review_id}")
    fun showReview(
            @Path(value = "product_id") productId: Int,
            @Path(value = "review_id") reviewId: Int): Single<ReviewResponse>
}
