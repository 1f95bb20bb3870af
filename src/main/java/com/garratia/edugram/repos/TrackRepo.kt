/*
 * Exposes popular tracks and paged extra tracks by passing each call straight to a TrackApiMock
 * held as a TrackApi.
 */
package com.garratia.edugram.repos

import com.garratia.edugram.dataLayer.models.Track
import com.garratia.edugram.dataLayer.remote.api.TrackApi
import com.garratia.edugram.repos.apimock.TrackApiMock

import io.reactivex.Single

class TrackRepo{
    private var trackApi: TrackApi = TrackApiMock()

    fun responsePopularTracks(): Single<java.util.ArrayList<Track>> {
        return trackApi.getPopularTracks()
    }


    /**
     * pageNum is handed on unchanged.
     */
    fun responseMoreTracks(pageNum: Int): Single<List<Track>> {
        return trackApi.getMoreTracks(pageNum)
    }

}
