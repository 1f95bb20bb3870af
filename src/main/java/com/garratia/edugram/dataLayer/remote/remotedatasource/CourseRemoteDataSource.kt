/*
 * Forwards course-list, topic, review, evaluation, learning-progress and assignment requests to
 * the injected CoursesListApi, passing arguments through and returning its results unchanged, with
 * no state of its own.
 */
package com.garratia.edugram.dataLayer.remote.remotedatasource

import com.garratia.edugram.dataLayer.datasource.CourseDataSource
import com.garratia.edugram.dataLayer.models.ReviewBody
import com.garratia.edugram.dataLayer.remote.api.CoursesListApi

class CourseRemoteDataSource(private val coursesListApi: CoursesListApi) : CourseDataSource {
    /**
     * Paging arguments go through as given, and no bounds are checked here.
     */
    override fun loadCourses(number: Int, size: Int) = coursesListApi.loadCourses(number, size)
    override fun loadTopics(id: Int) = coursesListApi.loadTopics(id)
    override fun loadSubjectCourses(subjectId: Int, page: Int, size: Int) = coursesListApi.loadSubjectCourses(subjectId, page, size)
     /**
      * addReview is the only member here that is not a CourseDataSource override, so it is
      * reachable only through this concrete class.
      */
     fun addReview(productId: Int, reviewBody: ReviewBody) = coursesListApi.addReview(productId, reviewBody)
    override fun getMyEvaluation(courseId: Int) = coursesListApi.getMyEvaluation(courseId)
    override fun getMyLearningCourses(page: Int) = coursesListApi.getMyLearningCourses(page)
    override fun getMyLearningTracks() = coursesListApi.getMyLearningTracks()
    override fun showReview(productId: Int, reviewId: Int) = coursesListApi.showReview(productId, reviewId)
    override fun listCourseAssignments(courseID: Int) = coursesListApi.listCourseAssignments(courseID)
}
