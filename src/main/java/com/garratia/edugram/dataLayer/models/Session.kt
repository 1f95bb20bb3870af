/*
 * Describes one course session as Gson reads it from JSON, with its text, video links, hosting
 * type, progress, resources and any attached assignments and quizzes. Every property is nullable
 * and has a default, so a session can be built with no arguments and a missing key simply leaves
 * its default.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Session(

    @SerializedName("is_discussion_form_enabled")
    val discussionFormEnabled: Boolean? = null,

    @SerializedName("is_blocked")
    val isBlocked: Boolean? = null,

    @SerializedName("assignments")
    val assignments: List<Assignment>? = null,

    @SerializedName("quizzes")
    val quizzes: List<CourseQuiz>? = null,

    @SerializedName("course_session_id")
    val courseSessionId: Int? = null,

    @SerializedName("expected_time")
    val expectedTime: Int? = null,

    @SerializedName("expected_time_unit")
    val expectedTimeUnit: String? = null,

    @SerializedName("position")
    val position: Int? = null,

    @SerializedName("progress")
    val progress: ValuedItem? = null,

    @SerializedName("resources")
    val resources: List<CourseSessionResource>? = null,

    var sectionId: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("text")
    val text: String? = null,

    @SerializedName("video_url")
    val videoUrl: String? = null,

    @SerializedName("transcoded_video_url")
    var transcoded_video_url: String? = null,

    @SerializedName("hosted_video")
    val hostedVideo: String? = null,

    val isAssignment: Boolean ? = false,

    var assigmnetObject : Assignment? = null,

    var quizzObject : CourseQuiz? = null,

    @SerializedName("host_type")
    val hostType: String? = null

)
