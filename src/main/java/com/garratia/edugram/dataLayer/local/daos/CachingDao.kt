/*
 * Room queries for the response cache: read one cached JSON string, or write one row.
 */
package com.garratia.edugram.dataLayer.local.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.garratia.edugram.dataLayer.local.entities.OfflineModeResponse

import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface CachingDao {
    /**
     * Completes empty when nothing is cached for that pair.
     */
    @Query("""SELECT response FROM edugram_db
          WHERE userId=:userId AND apiUrl=:apiUrl""")
    fun getResponse(userId: Int, apiUrl: String): Maybe<String>

    /**
     * REPLACE keeps one row per userId and apiUrl pair, so a newer response overwrites the older
     * one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun cacheResponse(offlineModeResponse: OfflineModeResponse): Completable
}
