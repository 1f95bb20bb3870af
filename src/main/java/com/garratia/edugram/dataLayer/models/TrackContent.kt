/*
 * Wraps a list of Course2 items under one data field.
 */
package com.garratia.edugram.dataLayer.models

data class TrackContent(
    val data:List<Course2>
)
