/*
 * Wraps a list of GradedQuizz entries under one data field.
 */
package com.garratia.edugram.dataLayer.models

data class GradedQuizzResponse(

    val data: List<GradedQuizz>
)
