/*
 * Wraps PendingQuizz items in a non-nullable data list.
 */
package com.garratia.edugram.dataLayer.models

data class PendingQuizzResponse(
        val data: List<PendingQuizz>
)
