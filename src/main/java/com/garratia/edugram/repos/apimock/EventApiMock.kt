/*
 * Answers both EventApi calls with a Single that emits at once a one-item list holding the event
 * field.
 */
package com.garratia.edugram.repos.apimock

import com.garratia.edugram.dataLayer.models.AppEvent
import com.garratia.edugram.dataLayer.remote.api.EventApi
import io.reactivex.Single

class EventApiMock : EventApi {
    override fun getLatestEvents(): Single<List<AppEvent<Any>>> {
        return Single.just(listOf(event))
    }

    override fun getMoreEvents(): Single<List<AppEvent<Any>>> {
        return Single.just(listOf(event))
    }

    /**
     * Typed AppEvent<Any> to match the interface's lists; it is read on every call, so a
     * reassignment reaches only later calls.
     */
    var event: AppEvent<Any> = AppEvent(
        "",
        "The Basics Of Western Astrology Explained",
        "Aug. 17, 2020",
        "09:00am",
        "05:00pm",
        "975 Albina Forks Apt. 865"
    )
}
