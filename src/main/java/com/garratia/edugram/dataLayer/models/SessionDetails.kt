/*
 * Holds a session's content text and video URL, both optional.
 */
package com.garratia.edugram.dataLayer.models

data class SessionDetails(
    val content: String ?= null,
    val videoUrl: String ?= null
)
