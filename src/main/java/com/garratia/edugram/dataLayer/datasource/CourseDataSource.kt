/*
 * Contract for course reads: the learner's courses and tracks, an evaluation, assignments, paged
 * catalogs overall or per subject, topics and a single review. Each call returns an RxJava Single
 * that delivers one result or one error, and the wrapper types differ from call to call, so
 * callers unwrap each one as declared.
 */
package com.garratia.edugram.dataLayer.datasource

import com.garratia.edugram.dataLayer.models.AssigmentsResponse
import com.garratia.edugram.dataLayer.models.BaseResponse
import com.garratia.edugram.dataLayer.models.CoursesResponse
import com.garratia.edugram.dataLayer.models.CoursesResponse2
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.dataLayer.models.EvaluationResponse
import com.garratia.edugram.dataLayer.models.ListResponse
import com.garratia.edugram.dataLayer.models.ReviewResponse
import com.garratia.edugram.dataLayer.models.Topic

import io.reactivex.Single

interface CourseDataSource {
    /**
     * Takes a page number but no page size, unlike loadCourses and loadSubjectCourses.
     */
    fun getMyLearningCourses(pageNumber:Int): Single<CoursesResponse>
    fun getMyLearningTracks(): Single<CoursesResponse>
    fun getMyEvaluation(courseId: Int): Single<EvaluationResponse>
    fun listCourseAssignments(courseID:Int):Single<AssigmentsResponse>
    fun loadCourses(pageNumber: Int, size: Int): Single<CoursesResponse2>
    fun loadSubjectCourses(subjectId:Int, pageNumber: Int, size: Int): Single<BaseResponse<ListResponse<EachProduct>>>
    fun loadTopics(id: Int): Single<BaseResponse<ListResponse<Topic>>>
    fun showReview(productId: Int, reviewId: Int): Single<ReviewResponse>
}
