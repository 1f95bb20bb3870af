/*
 * Offline cache for a course's details, its quiz list and single quizzes, built the same way as
 * CartLocalDataSource. Each read looks up the row stored for the current user and the URL that
 * IdResources builds from the course and quiz ids. It then deserializes the JSON on the IO
 * scheduler and fails through toSingle when nothing is cached. Each cache method writes under that
 * same URL, so a read only finds data after the matching cache call, with identical ids, has
 * completed.
 */
package com.garratia.edugram.dataLayer.local.localdatasource

import com.google.gson.reflect.TypeToken
import com.garratia.edugram.dataLayer.datasource.CourseDetailsDataSource
import com.garratia.edugram.dataLayer.local.daos.CachingDao
import com.garratia.edugram.dataLayer.local.entities.OfflineModeResponse
import com.garratia.edugram.dataLayer.models.CourseDetailResponse
import com.garratia.edugram.dataLayer.models.CourseQuiz
import com.garratia.edugram.dataLayer.models.CourseQuizResponse
import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.util.GsonUtils
import com.garratia.edugram.util.IdResources
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.addToBag

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CourseDetailsLocalDataSource(
    private val databaseDao: CachingDao,
    private val idResources: IdResources,
    private val bag: CompositeDisposable = CompositeDisposable()
) : CourseDetailsDataSource {
    /**
     * Fixed when the object is built; it is -1 if no user is stored at that moment.
     */
    private val userId = SharedPreferencesManager.user?.userId ?: -1

    /**
     * The return type is inferred as Single<CourseDetailResponse>. A missing row surfaces as
     * NoSuchElementException from toSingle.
     */
    override fun courseDetails(courseId: Int) =
        databaseDao.getResponse(userId, idResources.getCourseDetailsUrl(courseId))
            .subscribeOn(Schedulers.io())
            .map {
                GsonUtils.deserializeFromJSON(it, CourseDetailResponse::class.java)
            }
            .toSingle()

    override fun loadQuizzes(courseId: Int): Single<CourseQuizResponse> =
        databaseDao.getResponse(userId, idResources.getQuizzesUrl(courseId))
            .subscribeOn(Schedulers.io())
            .map {
                GsonUtils.deserializeFromJSON(it, CourseQuizResponse::class.java)
            }
            .toSingle()

    override fun showQuiz(courseId: Int, quizId: Int): Single<GenericResponse<CourseQuiz>> =
        databaseDao.getResponse(userId, idResources.getQuizUrl(courseId, quizId))
            .subscribeOn(Schedulers.io())
            .map {
                // The TypeToken keeps the CourseQuiz type argument, which a plain class literal
                // would lose to generic erasure.
                GsonUtils.deserializeFromJSON(
                    it,
                    object : TypeToken<GenericResponse<CourseQuiz>>() {}
                )
            }
            .toSingle()

    /**
     * The write runs asynchronously and its subscription is kept in bag, so this returns before
     * the row is stored.
     */
    fun cacheCourseDetails(courseId: Int, courseResp: CourseDetailResponse) {
        databaseDao.cacheResponse(
            OfflineModeResponse(
                userId,
                idResources.getCourseDetailsUrl(courseId),
                GsonUtils.serializeToJson(courseResp)
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe().addToBag(bag)
    }

    fun cacheLoadedQuizzes(courseId: Int, courseQuizzes: CourseQuizResponse) {
        databaseDao.cacheResponse(
            OfflineModeResponse(
                userId,
                idResources.getQuizzesUrl(courseId),
                GsonUtils.serializeToJson(courseQuizzes)
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe().addToBag(bag)
    }

    /**
     * The key uses the same getQuizUrl(courseId, quizId) as showQuiz, so both ids must match for
     * the cached quiz to be found.
     */
    fun cacheQuizDetails(courseId: Int, quizId: Int, quizDetails: GenericResponse<CourseQuiz>) {
        databaseDao.cacheResponse(
            OfflineModeResponse(
                userId,
                idResources.getQuizUrl(courseId, quizId),
                GsonUtils.serializeToJson(quizDetails)
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe().addToBag(bag)
    }
}
