/*
 * Room row that caches one API response as JSON, keyed by user and URL.
 */
package com.garratia.edugram.dataLayer.local.entities

import androidx.room.Entity

@Entity(
    tableName = "edugram_db",
    primaryKeys = ["userId", "apiUrl"]
)
data class OfflineModeResponse(
    val userId: Int,
    val apiUrl: String,
    val response: String
)
