/*
 * Declares two fetches of AppEvent lists with an Any payload type, each returning a Single.
 */
package com.garratia.edugram.dataLayer.remote.api

import com.garratia.edugram.dataLayer.models.AppEvent

import io.reactivex.Single

interface EventApi {
    fun getLatestEvents(): Single<List<AppEvent<Any>>>
    fun getMoreEvents(): Single<List<AppEvent<Any>>>
}
