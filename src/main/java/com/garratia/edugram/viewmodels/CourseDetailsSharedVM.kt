/*
 * Holds state that several course-detail screens share, including course data, quiz and assignment
 * objects, S3 credentials and video playback settings. `bus` replays every `(Int, Any?)` event
 * ever pushed to each new subscriber. `updatePostEvent` delivers post changes only to current
 * subscribers. `saveValuesOfVideo` copies a `VideoController`'s state so playback can later resume
 * at the same window, position, rate and quality.
 */
package com.garratia.edugram.viewmodels

import androidx.lifecycle.ViewModel

import com.garratia.edugram.dataLayer.models.Assignment
import com.garratia.edugram.dataLayer.models.CourseQuiz
import com.garratia.edugram.dataLayer.models.DataCourseDetail
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.dataLayer.models.Evaluation
import com.garratia.edugram.dataLayer.models.Instructor
import com.garratia.edugram.dataLayer.models.Post
import com.garratia.edugram.dataLayer.models.PostEvent
import com.garratia.edugram.dataLayer.models.Session
import com.garratia.edugram.dataLayer.models.UrlType
import com.garratia.edugram.dataLayer.models.responses.S3Credentials
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.VideoController
import com.jakewharton.rxrelay2.ReplayRelay

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class CourseDetailsSharedVM : ViewModel() {
    companion object{
        const val COMPLETE_SESSION = 0
    }
    var s3: S3Credentials? = null
    var isGuest = false

    var dataCourseDetail: DataCourseDetail? = null
    var courseObj: EachProduct? = null
    var instructor: Instructor? = null
    var latestSessionOpened: Session? = null
    var assignment: Assignment? = null

    var evalution: Evaluation? = null
    var courseID: Int? = -1
    /**
     * Nullable only because `onCleared` drops it. As a `BehaviorSubject` it hands the latest quiz
     * to each new subscriber.
     */
    var quizEmitter: BehaviorSubject<CourseQuiz>? = BehaviorSubject.create<CourseQuiz>()

    /**
     * A `ReplayRelay` keeps every value and never terminates, so late subscribers see all earlier
     * events in order.
     */
    val bus: ReplayRelay<Pair<Int, Any?>> = ReplayRelay.create()

    var videourl = ""
    var videoUrlType: UrlType = UrlType.NormalMp4("")

    /**
     * These defaults hold until `saveValuesOfVideo` runs: normal speed and quality 360.
     */
    var playBackRate = 1F
    var quality = 360

    /**
     * Set together through `setVideoPositions` so the position always belongs to the stored
     * window.
     */
    var playbackPostion = 0L
    var window = 0

    fun setVideoPositions(window: Int, playbackPosition: Long) {
        this.window = window
        this.playbackPostion = playbackPosition
    }

    /**
     * `positions.first` is the window and `second` the position. For example, `(2, 15000L)` stores
     * window 2 at position 15000.
     */
    fun saveValuesOfVideo(vc: VideoController) {
        val screenData = vc.positions
        setVideoPositions(screenData.first,screenData.second)
        playBackRate = vc.currentRate
        quality = vc.currentQuality
    }

    override fun onCleared() {
        super.onCleared()
        latestSessionOpened = null
        dataCourseDetail = null
        courseObj = null
        instructor = null
        assignment = null
        quizEmitter = null
    }

    /**
     * Read once when the view model is built; it becomes an empty string if no email is stored.
     */
    val email = SharedPreferencesManager.email ?: ""

    /**
     * A `PublishSubject`, so an event emitted before a screen subscribes is not seen by it.
     */
    val  updatePostEvent = PublishSubject.create<Pair<PostEvent,Post>>()

    fun handleUrl() {}
}
