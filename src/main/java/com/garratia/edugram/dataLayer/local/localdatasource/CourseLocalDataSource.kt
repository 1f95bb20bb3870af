/*
 * Serves course, topic, evaluation, learning, review and assignment responses from an offline
 * cache of JSON text, and writes new responses into that cache. Each read asks CachingDao for the
 * text stored under the current user's id and the URL that IdResources builds for the request. The
 * lookup runs on the io scheduler, and Gson then turns the text back into the response model. Each
 * cache method serializes a model and stores it under the same user and URL pair, so a later read
 * with the same arguments finds it. Writes are fire-and-forget, and their subscriptions are kept
 * in the bag.
 */
package com.garratia.edugram.dataLayer.local.localdatasource

import com.google.gson.reflect.TypeToken
import com.garratia.edugram.dataLayer.datasource.CourseDataSource
import com.garratia.edugram.dataLayer.local.daos.CachingDao
import com.garratia.edugram.dataLayer.local.entities.OfflineModeResponse
import com.garratia.edugram.dataLayer.models.AssigmentsResponse
import com.garratia.edugram.dataLayer.models.BaseResponse
import com.garratia.edugram.dataLayer.models.CoursesResponse
import com.garratia.edugram.dataLayer.models.CoursesResponse2
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.dataLayer.models.EvaluationResponse
import com.garratia.edugram.dataLayer.models.ListResponse
import com.garratia.edugram.dataLayer.models.ReviewResponse
import com.garratia.edugram.dataLayer.models.Topic
import com.garratia.edugram.util.GsonUtils
import com.garratia.edugram.util.IdResources
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.addToBag
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The user id is read once, when the object is built, so every later read and write keeps that
 * value even if the stored user changes; bag defaults to a new CompositeDisposable and collects
 * the subscription of every cache write.
 */
class CourseLocalDataSource(
    private val cachingDao: CachingDao,
    private val idResources: IdResources,
    private val bag: CompositeDisposable = CompositeDisposable()
) : CourseDataSource {

    // Falls back to -1 when no user is stored
    private val userId: Int =
        SharedPreferencesManager.user?.userId ?: -1


    /**
     * Only page 1 is served: for pageNumber 2 or more the Maybe is empty, and toSingle turns an
     * empty Maybe into an error, the same way it does when nothing is stored. For example,
     * loadCourses(3, 10) fails without touching the database.
     */
    override fun loadCourses(pageNumber: Int, size: Int): Single<CoursesResponse2> =
        (if (pageNumber > 1) Maybe.empty<CoursesResponse2>()
        else cachingDao.getResponse(userId, idResources.getCoursesUrl())
            .subscribeOn(Schedulers.io())
            .map {
                // Gson maps the stored text straight to CoursesResponse2, the same class that
                // cacheCourses serializes.
                GsonUtils.deserializeFromJSON(it, CoursesResponse2::class.java)
            }).toSingle()

    /**
     * Topics are cached per id with no paging, so a missing entry ends in the error that toSingle
     * raises for an empty Maybe.
     */
    override fun loadTopics(id: Int): Single<BaseResponse<ListResponse<Topic>>> =
        cachingDao.getResponse(userId, idResources.getTopicsUrl(id))
            .subscribeOn(Schedulers.io())
            .map {
                // The anonymous TypeToken subclass keeps the generic arguments
                // BaseResponse<ListResponse<Topic>> at runtime, which a plain class literal would
                // lose.
                GsonUtils.deserializeFromJSON(it, object :
                    TypeToken<BaseResponse<ListResponse<Topic>>>() {})
            }.toSingle()

    /**
     * Keyed by subjectId, and like loadCourses only a pageNumber of 1 or less reaches the cache;
     * later pages fail as empty.
     */
    override fun loadSubjectCourses(
        subjectId: Int,
        pageNumber: Int,
        size: Int
    ): Single<BaseResponse<ListResponse<EachProduct>>> =
        (if (pageNumber > 1) Maybe.empty<BaseResponse<ListResponse<EachProduct>>>()
        else cachingDao.getResponse(userId, idResources.getSubjectCoursesUrl(subjectId))
            .subscribeOn(Schedulers.io())
            .map { json ->
                GsonUtils.deserializeFromJSON(json, object :
                    TypeToken<BaseResponse<ListResponse<EachProduct>>>() {})
            }).toSingle()

    /**
     * The evaluation is looked up per courseId, under the key that cacheMyEvaluation writes.
     */
    override fun getMyEvaluation(courseId: Int): Single<EvaluationResponse> =
        cachingDao.getResponse(userId, idResources.getMyEvaluationUrl(courseId))
            .subscribeOn(Schedulers.io())
            .map { json ->
                GsonUtils.deserializeFromJSON(json, EvaluationResponse::class.java)
            }.toSingle()

    /**
     * This follows the same first-page-only rule as loadCourses, and the URL key holds no page
     * number.
     */
    override fun getMyLearningCourses(pageNumber: Int): Single<CoursesResponse> =
        (if (pageNumber > 1) Maybe.empty<CoursesResponse>()
        else cachingDao.getResponse(userId, idResources.getMyLearningCoursesUrl())
            .subscribeOn(Schedulers.io())
            .map { json ->
                GsonUtils.deserializeFromJSON(json, CoursesResponse::class.java)
            }).toSingle()

    /**
     * There is one entry per user, with no arguments in the key.
     */
    override fun getMyLearningTracks(): Single<CoursesResponse> =
        cachingDao.getResponse(userId, idResources.getMyLearningTracksUrl())
            .subscribeOn(Schedulers.io())
            .map { json ->
                GsonUtils.deserializeFromJSON(json, CoursesResponse::class.java)
            }.toSingle()

    /**
     * The key is built from both productId and reviewId, so each pair has its own entry.
     */
    override fun showReview(productId: Int, reviewId: Int): Single<ReviewResponse> =
        cachingDao.getResponse(userId, idResources.getReviewsUrl(productId, reviewId))
            .subscribeOn(Schedulers.io())
            .map { json ->
                GsonUtils.deserializeFromJSON(json, ReviewResponse::class.java)
            }.toSingle()


    /**
     * Assignments are looked up per courseID, under the key that cacheCourseAssignments writes.
     */
    override fun listCourseAssignments(courseID: Int): Single<AssigmentsResponse> =
        cachingDao.getResponse(userId, idResources.getCoursesAssignmentsUrl(courseID))
            .subscribeOn(Schedulers.io())
            .map { json ->
                GsonUtils.deserializeFromJSON(json, AssigmentsResponse::class.java)
            }.toSingle()

    //Caching

    fun cacheCourses(courses: CoursesResponse2) {
        // The entity pairs userId with the same URL that loadCourses reads, plus the serialized
        // JSON.
        val response = OfflineModeResponse(
            userId,
            idResources.getCoursesUrl(),
            GsonUtils.serializeToJson(courses)
        )
        // Subscribing starts the write on an io thread and returns at once; the Disposable is
        // added to bag so it can be disposed together with the rest.
        cachingDao.cacheResponse(response)
            .subscribeOn(Schedulers.io())
            .subscribe()
            .addToBag(bag)
    }

    fun cacheTopics(topics: BaseResponse<ListResponse<Topic>>, id: Int) {
        // The topic id goes into the URL, matching what loadTopics(id) looks up.
        val responseEntity = OfflineModeResponse(
            userId,
            idResources.getTopicsUrl(id),
            GsonUtils.serializeToJson(topics)
        )
        cachingDao.cacheResponse(responseEntity)
            .subscribeOn(Schedulers.io())
            .subscribe()
            .addToBag(bag)

    }

    fun cacheSubjectCourses(
        subjectCourses: BaseResponse<ListResponse<EachProduct>>,
        subjectId: Int
    ) {
        // The key holds no page number, so the caller decides which page ends up stored for this
        // subject.
        val response = OfflineModeResponse(
            userId,
            idResources.getSubjectCoursesUrl(subjectId),
            GsonUtils.serializeToJson(subjectCourses)
        )
        cachingDao.cacheResponse(response)
            .subscribeOn(Schedulers.io())
            .subscribe()
            .addToBag(bag)
    }

    fun cacheMyEvaluation(evaluation: EvaluationResponse, courseId: Int) {
        // Keyed by courseId through getMyEvaluationUrl, so getMyEvaluation with the same id reads
        // this entry.
        val response = OfflineModeResponse(
            userId,
            idResources.getMyEvaluationUrl(courseId),
            GsonUtils.serializeToJson(evaluation)
        )
        cachingDao.cacheResponse(response)
            .subscribeOn(Schedulers.io())
            .subscribe()
            .addToBag(bag)
    }

    fun cacheMyLearningCourses(myLearningCourses: CoursesResponse) {
        // This is stored under the URL that getMyLearningCourses reads for page 1.
        val response = OfflineModeResponse(
            userId,
            idResources.getMyLearningCoursesUrl(),
            GsonUtils.serializeToJson(myLearningCourses)
        )
        cachingDao.cacheResponse(response)
            .subscribeOn(Schedulers.io())
            .subscribe()
            .addToBag(bag)
    }

    fun cacheMyLearningTracks(myLearningTracks: CoursesResponse) {
        // This is stored under the single per-user URL that getMyLearningTracks reads.
        val response = OfflineModeResponse(
            userId,
            idResources.getMyLearningTracksUrl(),
            GsonUtils.serializeToJson(myLearningTracks)
        )
        cachingDao.cacheResponse(response)
            .subscribeOn(Schedulers.io())
            .subscribe()
            .addToBag(bag)
    }


    fun cacheReview(review: ReviewResponse, productId: Int, reviewId: Int) {
        // Both ids form the key, matching showReview(productId, reviewId).
        val response = OfflineModeResponse(
            userId,
            idResources.getReviewsUrl(productId, reviewId),
            GsonUtils.serializeToJson(review)
        )
        cachingDao.cacheResponse(response)
            .subscribeOn(Schedulers.io())
            .subscribe()
            .addToBag(bag)
    }


    fun cacheCourseAssignments(assignments: AssigmentsResponse, courseID: Int) {
        // Keyed by courseID, pairing with listCourseAssignments.
        val response = OfflineModeResponse(
            userId,
            idResources.getCoursesAssignmentsUrl(courseID),
            GsonUtils.serializeToJson(assignments)
        )
        cachingDao.cacheResponse(response)
            .subscribeOn(Schedulers.io())
            .subscribe()
            .addToBag(bag)
    }


}
