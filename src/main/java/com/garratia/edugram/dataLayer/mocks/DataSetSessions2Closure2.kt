/*
 * Supplies sample course sessions through a function object that returns three fixed CourseSession
 * entries.
 */
package com.garratia.edugram.dataLayer.mocks

import com.garratia.edugram.dataLayer.models.CourseSession

/**
 * Because the object implements the function type, it can be passed wherever a () ->
 * List<CourseSession> is expected.
 */
internal object DataSetSessions2Closure2 : () -> List<CourseSession> {

    override fun invoke() = listOf(
        CourseSession(0, "The preservation of human life is the S1 W2", false, "Reading", false, "10 min"),
        CourseSession(1, "populations in recurrent genocides.S2 W2", false, "Video", false, "35 min"),
        CourseSession(1, "Assignment 2  S3 W2", false, "Reading", true, "10 min"),
    )
}
