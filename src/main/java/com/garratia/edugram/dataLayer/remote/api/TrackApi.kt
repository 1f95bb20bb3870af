/*
 * Declares two track-fetching operations, each returning an RxJava Single: a popular list and a
 * page-numbered list.
 */
package com.garratia.edugram.dataLayer.remote.api

import com.garratia.edugram.dataLayer.models.Track
import io.reactivex.Single
import java.util.ArrayList

interface TrackApi {

    fun getPopularTracks(): Single<ArrayList<Track>>

    fun getMoreTracks(pageNum: Int): Single<List<Track>>

}
