/*
 * Wraps a list of Assignment objects in a non-null data property.
 */
package com.garratia.edugram.dataLayer.models

data class AssigmentsResponse(
    val data: List<Assignment>
)
