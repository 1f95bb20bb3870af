/*
 * Gives course screens their data, using a cache-then-network pattern for course details, the quiz
 * list and a single quiz, and plain remote calls for everything else. Each loader writes a
 * lateinit Single: first the local source's version, then, if online at call time, a remote Single
 * on the io scheduler. That Single's map caches the result under the same course and quiz IDs
 * before passing it on. The remaining methods, including the quiz start, save, clear and submit
 * calls, return the remote Single directly and have no local fallback.
 */
package com.garratia.edugram.repos

import com.garratia.edugram.dataLayer.local.localdatasource.CourseDetailsLocalDataSource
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
import com.garratia.edugram.dataLayer.remote.remotedatasource.CourseDetailsRemoteDataSource
import com.garratia.edugram.util.NetworkHandlerImpl
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CourseDetailsRepo(
    private val remoteDataSource: CourseDetailsRemoteDataSource,
    private val localDataSource: CourseDetailsLocalDataSource,
    private val networkHandler: NetworkHandlerImpl
) {

    /**
     * Each of the three properties is set only by its loader (courseDetails, loadQuizzes,
     * showQuiz). Reading one first throws UninitializedPropertyAccessException. Each call replaces
     * the Single, so subscribers must read it again.
     */
    lateinit var courseDetailsObservable: Single<CourseDetailResponse>
    lateinit var quizzesObservable: Single<CourseQuizResponse>
    lateinit var quizObservable: Single<GenericResponse<CourseQuiz>>

    /**
     * Straight pass-through: credentials are never cached, so each call goes to the remote source.
     */
    fun getS3Credential(s3Request: S3Request): Single<S3Credentials> {
        return remoteDataSource.getS3Credential(s3Request)
    }

    fun courseDetails(courseID: Int) {
        courseDetailsObservable = localDataSource.courseDetails(courseID)

        if (networkHandler.isOnline())
            courseDetailsObservable = remoteDataSource.courseDetails(courseID)
                .subscribeOn(Schedulers.io()).map {
                    // Runs on the io thread set by subscribeOn, for each successful response. An
                    // error skips the map, and the cache keeps its previous content.
                    localDataSource.cacheCourseDetails(courseID, it)
                    it
                }
    }

    fun getEvalutions(userID: Int): Single<List<CourseEvaluation>> {
        return remoteDataSource.getEvalutions(userID)
    }

    fun sessionComplete(
        courseID: Int, sectionID: Int, sessionID: Int
    ): Single<Unit> {
        return remoteDataSource.sessionComplete(courseID, sectionID, sessionID)
    }

    fun evaltution(evaluationID: Int): Single<CourseEvaluation> {
        return remoteDataSource.evaltution(evaluationID)
    }

    fun evaluationAssignemt(evaluationID: Int): Single<EvaluationAssignmentItem> {
        return remoteDataSource.evaluationAssignemt(evaluationID)
    }

    fun trackAbout(trackID: Int): Single<CourseAbout> {
        return remoteDataSource.trackAbout(trackID)
    }

    fun trackReviews(trackID: Int): Single<CourseReviews> {
        return remoteDataSource.trackReviews(trackID)
    }

    fun trackContent(trackID: Int): Single<TrackContent> {
        return remoteDataSource.trackContent(trackID)
    }

    fun markSessionOngoing(
        courseID: Int, sectionID: Int, sessionID: Int
    ): Single<Unit> {
        return remoteDataSource.markSessionOngoing(courseID, sectionID, sessionID)
    }

    // course quizzes

    fun loadQuizzes(courseID: Int) {
        quizzesObservable = localDataSource.loadQuizzes(courseID)

        if (networkHandler.isOnline())
            quizzesObservable = remoteDataSource.loadQuizzes(courseID)
                .subscribeOn(Schedulers.io())
                .map {
                    // Unlike the cart, there is no paging here: every successful remote quiz list
                    // is cached for courseID.
                    localDataSource.cacheLoadedQuizzes(courseID, it)
                    it
                }
    }

    fun showQuiz(courseId: Int, quizId: Int){
        quizObservable = localDataSource.showQuiz(courseId,quizId)

        if (networkHandler.isOnline())
            // The courseId and quizId pair keys both the local read and the cache write, so the
            // two stay aligned.
            quizObservable = remoteDataSource.showQuiz(courseId, quizId)
                .subscribeOn(Schedulers.io())
                .map{
                    localDataSource.cacheQuizDetails(courseId, quizId, it)
                    it
                }
    }

    /**
     * The quiz actions from here on are remote-only and uncached. None of them updates
     * quizObservable or quizzesObservable, so callers must call showQuiz or loadQuizzes again to
     * see the changed state.
     */
    fun startQuiz(courseId: Int, quizId: Int, body: StartQuizRequest): Single<GenericResponse<Unit>>{
        return remoteDataSource.startQuiz(courseId, quizId, body)
    }

    fun savePageAnswers(courseId: Int, quizId: Int, body: SubmitAnswerRequest): Single<GenericResponse<Any>>{
        return remoteDataSource.savePageAnswers(courseId, quizId, body)
    }

    fun clearAnswer(courseId: Int, quizId: Int, body: UserQuizQuestionsAnswer): Single<GenericResponse<Any>>{
        return remoteDataSource.clearAnswer(courseId, quizId, body)
    }

    fun submitQuiz(courseId: Int, quizId: Int): Single<SubmitResponse>{
        return remoteDataSource.submitQuiz(courseId, quizId)
    }


}
