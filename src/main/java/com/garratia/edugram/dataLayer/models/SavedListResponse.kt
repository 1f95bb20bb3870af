/*
 * Wraps an optional list of saved items; data stays null unless it is supplied.
 */
package com.garratia.edugram.dataLayer.models

data class SavedListResponse(
    val data: List<SavedItem>? = null
)
