package com.garratia.edugram.dataLayer

import com.garratia.edugram.dataLayer.local.db.EdugramDB
import com.garratia.edugram.dataLayer.local.localdatasource.SavedListLocalDataSource
import com.garratia.edugram.dataLayer.models.EachSavedProduct
import com.garratia.edugram.dataLayer.models.SavedResponse
import com.garratia.edugram.util.IdResources
import com.garratia.edugram.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The offline cache: a local data source writes the first page through CachingDao into EdugramDB and reads it back. */
@RunWith(RobolectricTestRunner::class)
class OfflineCacheTest {

    @Test
    fun firstPageIsCachedAndReadBackLaterPagesAreNot() {
        val app = RuntimeEnvironment.getApplication()
        val local = SavedListLocalDataSource(EdugramDB.getInstance(app).cachingDao(), IdResources(app))

        local.cacheSavedList(SavedResponse(listOf(EachSavedProduct()), "cached"))

        // the write runs on Room's own threads: read until it has landed
        var page: SavedResponse? = null
        waitUntil { page = runCatching { local.showSavedList(1, 10).blockingGet() }.getOrNull(); page != null }
        assertEquals("cached", page?.message)
        assertEquals(1, page?.coursesList?.size)
        assertTrue(runCatching { local.showSavedList(2, 10).blockingGet() }.exceptionOrNull() is NoSuchElementException)
    }
}
