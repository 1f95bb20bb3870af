/*
 * Models one course section read from JSON and derives display data from its sessions. addQuizzes
 * and addAssignments replace sessions with an expanded list that adds rows for quizzes or
 * assignments. The progress helpers then count those added rows as well, so calling either
 * expander first changes the totals.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("course_id")
    val courseId: Int? = null,
    @SerializedName("course_name")
    val courseName: String? = null,
    @SerializedName("is_posted")
    val isPosted: Boolean? = null,
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("progress")
    val progress: ValuedItem? = null,
    @SerializedName("section_id")
    val sectionId: Int? = null,
    @SerializedName("sessions")
    var sessions: List<Session>? = null,
    @SerializedName("title")
    val title: String? = null,
    var isExpanded: Boolean? = false
) {

    /**
     * Each session is followed by one row per quiz, e.g. [A with 2 quizzes, B] becomes [A, q1, q2,
     * B]; null sessions becomes an empty list.
     */
    fun addQuizzes() {
        val list = mutableListOf<Session>()
        sessions?.forEach { session ->
            list.add(session)
            session.quizzes?.forEach { quiz ->
                list.add(
                    Session(
                        courseSessionId = session.courseSessionId,
                        title = quiz.title,
                        progress = quiz.progress,
                        isAssignment = true,
                        quizzObject = quiz
                    )
                )
            }
        }
        sessions = list
    }

    /**
     * Works like addQuizzes, but each row takes the assignment's own id and no progress argument
     * is passed.
     */
    fun addAssignments() {
        val list = mutableListOf<Session>()
        sessions?.forEach { session ->
            list.add(session)
            session.assignments?.forEach { assignment ->
                list.add(
                    Session(
                        courseSessionId = assignment.assignmentId,
                        title = assignment.title,
                        isAssignment = true,
                        assigmnetObject = assignment
                    )
                )
            }
        }
        sessions = list
    }

    fun getTotalProgress(): Int {
        // Null sessions gives 0 of 1, so 0; an empty list divides 0.0 by 0, giving NaN, which
        // toInt turns into 0.
        val totalNumberOfSessions = sessions?.size ?: 1
        val totalCompletedSession = sessions?.count {
            it.isCompleted()
        } ?: 0
        // Truncates: 1 of 3 completed gives 33.33, so it returns 33.
        return ((totalCompletedSession * 1.0/totalNumberOfSessions) * 100).toInt()
    }

    fun getFirstNonComplete() : Pair<Session?, Int> {
        // the first session that is not completed yet, with its position in the sessions list
        val accessedSection = sessions?.firstOrNull { !it.isCompleted() }
            ?: return Pair(null, -1)
        // A found session always has an index of 0 or more, so -1 comes only from the early
        // return.
        val indexToBeShown = sessions?.indexOf(accessedSection) ?: -1
        return Pair(accessedSection, indexToBeShown)
    }

}

/**
 * Exact string match, so a null progress or any other value, even in different case, counts as not
 * completed.
 */
private fun Session.isCompleted() = progress?.value == "completed"
