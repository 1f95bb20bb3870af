/*
 * Wraps a list of GradedAssignmentItem records under one data field.
 */
package com.garratia.edugram.dataLayer.models

data class GradedAssignmentResponse(

    val data: List<GradedAssignmentItem>
)
