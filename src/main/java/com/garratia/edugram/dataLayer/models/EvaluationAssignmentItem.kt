/*
 * Carries title, dueData, content and pdfUrl strings, all nullable with null defaults.
 */
package com.garratia.edugram.dataLayer.models

data class EvaluationAssignmentItem(
    val title : String? = null,
    val dueData : String? = null,
    val content : String? = null,
    val pdfUrl : String? = null
)
