/*
 * Holds optional course session and session resource IDs with a URL, each defaulting to null.
 */
package com.garratia.edugram.dataLayer.models

data class Resource(
    val course_session_id: Int? = null,
    val course_session_resource_id: Int? = null,
    val url: String? = null
)
