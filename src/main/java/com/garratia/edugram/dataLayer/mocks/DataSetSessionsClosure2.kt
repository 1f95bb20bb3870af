/*
 * Holds another set of sample course sessions, exposed as a no-argument function object returning
 * a list.
 */
package com.garratia.edugram.dataLayer.mocks

import com.garratia.edugram.dataLayer.models.CourseSession

/**
 * Callers invoke the object itself, as DataSetSessionsClosure2(), to obtain the three
 * CourseSession entries.
 */
internal object DataSetSessionsClosure2 : () -> List<CourseSession> {

    override fun invoke() = listOf(
        CourseSession(0, "The preservation of human S1 W1", false, "Reading", false, "10 min"),
        CourseSession(1, "populations in recurrent genocides.S2 W1", false, "Video", false, "35 min"),
        CourseSession(0, "Assignment S3 W1 ", false, "Reading", true, "10 min"),
    )
}
