package com.garratia.edugram.dataLayer.mocks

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
import com.garratia.edugram.dataLayer.remote.api.CourseApi
import io.reactivex.Single

class MockedCourse : CourseApi {

    /**
     * The DataSet is created on first access and then shared by every data-returning call on this
     * instance.
     */
    private val dataset: DataSet by lazy {
        DataSet()
    }

    override fun getS3Credential(s3Request: S3Request): Single<S3Credentials> {
        TODO("Not yet implemented")
    }

    override fun courseDetails(courseID: Int): Single<CourseDetailResponse> {
        TODO("Not yet implemented")
    }

    override fun getEvalutions(userID: Int): Single<List<CourseEvaluation>> {
        // userID is ignored, so every user receives the same evaluation list.
        return Single.just(dataset.evalutions)
    }

    override fun sessionComplete(courseID: Int, sectionID: Int, sessionID: Int): Single<Unit> {
        TODO("Not yet implemented")
    }

    override fun markSessionOngoing(courseID: Int, sectionID: Int, sessionID: Int): Single<Unit> {
        TODO("Not yet implemented")
    }

    override fun loadQuizzes(courseID: Int): Single<CourseQuizResponse> {
        TODO("Not yet implemented")
    }

    override fun showQuiz(
        courseId: Int,
        quizId: Int
    ): Single<GenericResponse<CourseQuiz>> {
        TODO("Not yet implemented")
    }

    override fun startQuiz(
        courseId: Int,
        quizId: Int,
        body: StartQuizRequest
    ): Single<GenericResponse<Unit>> {
        TODO("Not yet implemented")
    }

    override fun savePageAnswers(
        courseId: Int,
        quizId: Int,
        body: SubmitAnswerRequest
    ): Single<GenericResponse<Any>> {
        TODO("Not yet implemented")
    }

    override fun clearAnswer(
        courseId: Int,
        quizId: Int,
        body: UserQuizQuestionsAnswer
    ): Single<GenericResponse<Any>> {
        TODO("Not yet implemented")
    }

    override fun submitQuiz(
        courseId: Int,
        quizId: Int
    ): Single<SubmitResponse> {
        TODO("Not yet implemented")
    }

    override fun evaltution(evaluationID: Int): Single<CourseEvaluation> {
        // evaluationID is ignored and the first entry is always returned, which throws if the
        // dataset holds no evaluations.
        return Single.just(dataset.evalutions.get(0))
    }

    override fun evaluationAssignemt(evaluationID: Int): Single<EvaluationAssignmentItem> {
        return Single.just(dataset.evaAssi)
    }

    override fun trackAbout(trackID: Int): Single<CourseAbout> {
        // trackID is used directly as the index or key into dataset.abouts, not matched against
        // any ID field.
        return Single.just(dataset.abouts[trackID])
    }

    override fun trackReviews(trackID: Int): Single<CourseReviews> {
        // Returns a new default-constructed CourseReviews for any trackID.
        return Single.just(CourseReviews())
    }

    override fun trackContent(trackID: Int): Single<TrackContent> {
        return Single.just(TrackContent(dataset.courses))
    }
}
