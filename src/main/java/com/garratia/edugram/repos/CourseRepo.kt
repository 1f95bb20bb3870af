/*
 * Serves course data (course lists, assignments, topics, subject courses, evaluations, learning
 * courses and tracks, and reviews) by choosing at call time between a cached Single and a remote
 * one. Each load or get method assigns its matching public field and returns nothing, so callers
 * must call the method first and then subscribe to the field. When online, the remote Single runs
 * on the io scheduler and writes each successful response into the local source before passing it
 * on. Remote errors reach the subscriber; the local Single is not used as a fallback in that case.
 */
package com.garratia.edugram.repos

import com.garratia.edugram.dataLayer.local.localdatasource.CourseLocalDataSource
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
import com.garratia.edugram.dataLayer.remote.remotedatasource.CourseRemoteDataSource
import com.garratia.edugram.util.NetworkHandlerImpl

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CourseRepo(
    private val remoteDataSource: CourseRemoteDataSource,
    private val localDataSource: CourseLocalDataSource,
    private val networkHandler: NetworkHandlerImpl
) {
    /**
     * Each field is assigned only by its matching method below, so reading one before that call
     * throws UninitializedPropertyAccessException, and each call replaces the previous Single.
     */
    lateinit var coursesObservable: Single<CoursesResponse2>
    lateinit var myLearningTracksObservable: Single<CoursesResponse>
    lateinit var myLearningCoursesObservable: Single<CoursesResponse>
    lateinit var topicsObservable: Single<BaseResponse<ListResponse<Topic>>>
    lateinit var subjectCoursesObservable: Single<BaseResponse<ListResponse<EachProduct>>>
    lateinit var reviewObservable: Single<ReviewResponse>
    lateinit var evaluationObservable: Single<EvaluationResponse>
    lateinit var assignmentsObservable: Single<AssigmentsResponse>

    fun loadCourses(pageNumber: Int, size: Int) {
        // The cached Single is assigned first so that it stays the result when offline; the online
        // check runs now, not when the Single is later subscribed.
        coursesObservable = localDataSource.loadCourses(pageNumber, size)
        if (networkHandler.isOnline())
            coursesObservable = remoteDataSource.loadCourses(pageNumber, size)
                .subscribeOn(Schedulers.io())
                .map {
                    // Only the first page is cached, so with pageNumber 3 the response passes
                    // through unchanged and the local copy still holds page 1.
                    if (pageNumber == 1)
                        localDataSource.cacheCourses(it)
                    it
                }

    }
    fun listCourseAssignments(courseID:Int){
        assignmentsObservable=localDataSource.listCourseAssignments(courseID)
        if(networkHandler.isOnline())
            assignmentsObservable=remoteDataSource.listCourseAssignments(courseID)
                .subscribeOn(Schedulers.io())
                .map{
                    // Caching sits inside map, so it runs on the io thread on each successful
                    // subscription, keyed by courseID.
                    localDataSource.cacheCourseAssignments(it,courseID)
                    it
                }
    }

    fun loadTopics(id: Int) {
        topicsObservable = localDataSource.loadTopics(id)
        if (networkHandler.isOnline())
            topicsObservable = remoteDataSource.loadTopics(id)
                .subscribeOn(Schedulers.io())
                .map {
                    // Cached under the same id that was used for the fetch.
                    localDataSource.cacheTopics(it, id)
                    it
                }

    }

    fun loadSubjectCourses(subjectId: Int, pageNumber: Int, size: Int) {
        subjectCoursesObservable = localDataSource.loadSubjectCourses(subjectId, pageNumber, size)
        if (networkHandler.isOnline())
            subjectCoursesObservable =
                remoteDataSource.loadSubjectCourses(subjectId, pageNumber, size)
                    .subscribeOn(Schedulers.io())
                    .map {
                        // Same first-page rule as loadCourses, keyed by subjectId; pageNumber and
                        // size are not passed to the cache.
                        if (pageNumber == 1)
                            localDataSource.cacheSubjectCourses(it, subjectId)
                        it
                    }
    }

    fun getMyEvaluation(courseId: Int) {
        evaluationObservable = localDataSource.getMyEvaluation(courseId)
        if (networkHandler.isOnline())
            evaluationObservable = remoteDataSource.getMyEvaluation(courseId)
                .subscribeOn(Schedulers.io())
                .map {
                    localDataSource.cacheMyEvaluation(it, courseId)
                    it
                }
    }

    fun getMyLearningCourses(pageNumber: Int) {
        myLearningCoursesObservable = localDataSource.getMyLearningCourses(pageNumber)
        if (networkHandler.isOnline())
            myLearningCoursesObservable = remoteDataSource.getMyLearningCourses(pageNumber)
                .subscribeOn(Schedulers.io())
                .map {
                    // Same first-page rule as loadCourses.
                    if (pageNumber == 1)
                        localDataSource.cacheMyLearningCourses(it)
                    it
                }
    }

    fun getMyLearningTracks() {
        myLearningTracksObservable = localDataSource.getMyLearningTracks()
        if (networkHandler.isOnline())
            myLearningTracksObservable = remoteDataSource.getMyLearningTracks()
                .subscribeOn(Schedulers.io())
                .map {
                    // Tracks have no paging, so every successful response is cached.
                    localDataSource.cacheMyLearningTracks(it)
                    it
                }
    }

    /**
     * Writes go straight to the remote source, with no online check, no cache update and no
     * scheduler set here.
     */
    fun addReview(productId: Int, reviewBody: ReviewBody) =
        remoteDataSource.addReview(productId, reviewBody)

    fun showReview(productId: Int, reviewId: Int) {
        reviewObservable = localDataSource.showReview(productId, reviewId)
        if (networkHandler.isOnline())
            reviewObservable = remoteDataSource.showReview(productId, reviewId)
                .subscribeOn(Schedulers.io())
                .map {
                    // Cached under both productId and reviewId.
                    localDataSource.cacheReview(it, productId, reviewId)
                    it
                }
    }
}
