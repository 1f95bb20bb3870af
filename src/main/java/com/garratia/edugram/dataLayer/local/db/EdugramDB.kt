/*
 * Room database that holds the cached-response table. It is built lazily on first use and then
 * shared through getInstance.
 */
package com.garratia.edugram.dataLayer.local.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.garratia.edugram.dataLayer.local.daos.CachingDao
import com.garratia.edugram.dataLayer.local.entities.OfflineModeResponse

@Database(entities = [OfflineModeResponse::class], version = 1, exportSchema = false)
abstract class EdugramDB : RoomDatabase() {
    abstract fun cachingDao(): CachingDao

    companion object{
        private var instance : EdugramDB? = null

        @Synchronized
        fun getInstance(context: Context): EdugramDB {
            if(instance == null){
                // The application context keeps the database from holding on to an activity. When
                // the schema version changes without a migration, the destructive fallback drops
                // the cached rows instead of failing.
                instance = Room.databaseBuilder(
                    context.applicationContext, EdugramDB::class.java, "edugram_db"
                ).fallbackToDestructiveMigration().build()
            }
            return instance!!
        }
    }
}
