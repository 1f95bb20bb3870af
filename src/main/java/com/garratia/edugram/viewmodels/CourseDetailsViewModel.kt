/*
 * Forwards course-detail, evaluation, assignment, session and quiz calls to two repositories from
 * the app container. It also turns a session's video URLs into a `UrlType`. `handleUrlsOfSession`
 * runs in `viewModelScope`, picks a URL and branches on the host type. The result goes to
 * `videoUrlType`, and failures go to `onInternetError`, both wrapped in `Event` and sent with
 * `postValue`. Reading `s3Credential` creates a new key pair each time and sends the public key to
 * request credentials.
 */
package com.garratia.edugram.viewmodels

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garratia.edugram.dataLayer.models.Errors
import com.garratia.edugram.dataLayer.models.SubmitAnswerRequest
import com.garratia.edugram.dataLayer.models.UrlType
import com.garratia.edugram.dataLayer.models.UserQuizQuestionsAnswer
import com.garratia.edugram.dataLayer.models.requests.S3Request
import com.garratia.edugram.dataLayer.models.requests.StartQuizRequest
import com.garratia.edugram.dataLayer.models.responses.S3Credentials
import com.garratia.edugram.util.CryptoUtil
import com.garratia.edugram.util.Event
import com.garratia.edugram.util.MyApplication

import io.reactivex.Single

import java.net.UnknownHostException

import kotlinx.coroutines.launch

private const val TAG = "CourseDetailsViewModel"

class CourseDetailsViewModel : ViewModel() {
    /**
     * Evaluations and assignments come from `courseRepo`; details, sessions, quizzes and S3 come
     * from `courseDetailsRepo`.
     */
    private val coursesListApi = MyApplication.appContainer.courseRepo
    private val repo = MyApplication.appContainer.courseDetailsRepo

    val evaluationObservable get() = coursesListApi.evaluationObservable

    val assignmentsObservable get() = coursesListApi.assignmentsObservable

    val quizzesObservable get() = repo.quizzesObservable

    /**
     * Unwraps each quiz response to its `data`.
     */
    val quizObservable get() = repo.quizObservable.map { it.data }

    val courseDetailsObservable get() = repo.courseDetailsObservable

    /**
     * Kept `internal` and mutable so `Extractor` can post to it directly. Screens observe the
     * read-only `videoUrlType`.
     */
    internal val _videoUrlType = MutableLiveData<Event<UrlType>>()

    val videoUrlType: LiveData<Event<UrlType>> = _videoUrlType
    internal val _onInternetError = MutableLiveData<Event<Errors>>()
    val onInternetError: LiveData<Event<Errors>> = _onInternetError

    override fun onCleared() {
        super.onCleared()
        MyApplication.appContainer.bag.clear()
    }

    /**
     * Each access regenerates the key pair before reading `mPublicKey`, so two reads send
     * different keys.
     */
    val s3Credential: Single<S3Credentials> get() {
        CryptoUtil.generateKeyPair()
        val cleanKey = CryptoUtil.mPublicKey
        val k = "-----BEGIN PUBLIC KEY-----\n" + cleanKey + "-----END PUBLIC KEY-----"
        return repo.getS3Credential(S3Request(cleanKey))
    }

    fun loadCourseDetails(courseID:Int) = repo.courseDetails(courseID)

    fun responseMyEvaluations(courseId: Int) = coursesListApi.getMyEvaluation(courseId)

    fun listAssigments(couseId:Int) =  coursesListApi.listCourseAssignments(couseId)

    fun sessionComplete(courseID:Int, sectionID:Int, sessionID:Int) =  repo.sessionComplete(courseID,sectionID,sessionID)

    fun markSessionOngoing(courseID:Int, sectionID:Int, sessionID:Int) = repo.markSessionOngoing(courseID,sectionID,sessionID)

    fun loadQuizzes(courseID:Int) = repo.loadQuizzes(courseID)

    fun showQuiz(courseId: Int, quizId: Int) = repo.showQuiz(courseId,quizId)

    /**
     * The start time is wrapped in a `StartQuizRequest` body.
     */
    fun startQuiz(courseID:Int,quizID:Int,startTime:String) = repo.startQuiz(courseID,quizID,StartQuizRequest(startTime))

    fun savePageAnswers(courseID:Int,quizID:Int,answerRequest:SubmitAnswerRequest) = repo.savePageAnswers(courseID,quizID,answerRequest)

    fun clearAnswer(courseID:Int,quizID:Int,answerRequest:UserQuizQuestionsAnswer) = repo.clearAnswer(courseID,quizID,answerRequest)

    fun submitQuiz(courseID:Int,quizID:Int) = repo.submitQuiz(courseID,quizID)

    fun handleUrlsOfSession(
        hostType: String?, transcodedVideoUrl: String?, videoUrl: String?, context: Context,
        hostedVideoSubUrl: String?,
    ) {
        // The transcoded URL wins over `videoUrl`; if both are null the empty string is used. For
        // example, null and "v/9.mp4" give "v/9.mp4".
        val urlToExtract: String = transcodedVideoUrl ?: videoUrl ?: ""
        Log.d(TAG, "handleUrlsOfSession: urlToExtract = $urlToExtract")
        viewModelScope.launch {
            try {
                // Host types are matched exactly and case-sensitively; a null host type falls
                // through to `else`.
                when {
                    hostType == "s3" -> {
                        // S3 videos are always posted as `NormalMp4`, because `isHls` is passed as
                        // false.
                        nonYoutubeOnes(url = urlToExtract, isHls = false)
                    }
                    hostType == "vimeo" -> {
                        // Everything after the last slash, e.g. ".../video/812" gives "812". With
                        // no slash, the whole string is kept.
                        val urlUUid = urlToExtract.substringAfterLast("/")
                        // An explicit hosted sub-URL takes precedence over the extracted id.
                        val subUrl = hostedVideoSubUrl ?: urlUUid
                        // The base comes from the "edugram.api.url" system property, with a
                        // built-in fallback. The sub-URL is appended as is, so the base must end
                        // in a slash.
                        val url = (System.getProperty("edugram.api.url", "https://api.learning.example/api/v1/") + subUrl)
                        _videoUrlType.postValue(Event(UrlType.Vimeo(url)))
                    }
                    hostType == "youtube" -> {
                        // `Extractor` gets the LiveData so it can post the resolved YouTube stream
                        // itself.
                        Extractor(context, _videoUrlType).extract(urlToExtract)
                    }
                    else -> { //all Hosted Url and the old files
                        _videoUrlType.postValue(Event(UrlType.Media(urlToExtract)))
                    }
                }
            } catch (e: Exception) {
                // Only exceptions thrown directly inside this coroutine block are caught here.
                Log.d(TAG, "handleUrlsOfSession: $e")
                // An unresolved host is reported as `NoInternet`; any other exception is wrapped
                // in `OtherError`.
                if (e is UnknownHostException) {
                    _onInternetError.postValue(Event(Errors.NoInternet))
                } else _onInternetError.postValue(Event(Errors.OtherError(e)))
            }

        }
    }

    /**
     * Chooses between `HlsVideo` and `NormalMp4` for the same URL based on `isHls`.
     */
    private fun nonYoutubeOnes(url: String, isHls: Boolean) {
        val typeURl = if (isHls) UrlType.HlsVideo(url) else UrlType.NormalMp4(url)
        _videoUrlType.postValue(Event(typeURl))
    }

}
