/*
 * Returns the latest or further event lists straight from an EventApi, here always an EventApiMock
 * built with the repo, without caching or network checks.
 */
package com.garratia.edugram.repos

import com.garratia.edugram.dataLayer.models.AppEvent
import com.garratia.edugram.dataLayer.remote.api.EventApi
import com.garratia.edugram.repos.apimock.EventApiMock

import io.reactivex.Single

class EventRepo {

    private var eventApi: EventApi = EventApiMock()

    fun responseLatestEvents(): Single<List<AppEvent<Any>>> {
        return eventApi.getLatestEvents()
    }

    fun responseMoreEvents(): Single<List<AppEvent<Any>>> {
        return eventApi.getMoreEvents()
    }

}
