/*
 * Pairs a grade percentage with a ValuedItem status, both nullable.
 */
package com.garratia.edugram.dataLayer.models

data class QuizGrade(
    val percentage: Float?=null,
    val status: ValuedItem?=null
)
