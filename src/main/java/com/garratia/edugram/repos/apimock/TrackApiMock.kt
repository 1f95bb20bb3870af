/*
 * Serves three fixed pages of five Track entries each through the TrackApi interface, and every
 * result is wrapped in a Single that emits at once. The popular call and page 1 of the paging call
 * return the very same track list, page 2 returns track1, and every other page number returns
 * track2. The lists are built once with the object and never rebuilt, so one instance serves every
 * call. Because getPopularTracks exposes the ArrayList type, a caller that changes the list it
 * receives changes what later calls emit.
 */
package com.garratia.edugram.repos.apimock

import com.garratia.edugram.dataLayer.models.Track
import com.garratia.edugram.dataLayer.remote.api.TrackApi
import io.reactivex.Single

class TrackApiMock : TrackApi {


    /**
     * First page; within each of the three lists, the third to fifth entries share every field
     * except the title.
     */
    private val track: ArrayList<Track> = arrayListOf(
        Track(
            "iossssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssss Development part1",
            "Advanced",
            "Online",
            "10/10/2010",
            "1.540 EGP",
            "+150",
            "50",
            "4.2"
        ),
        Track(
            "ios Development part2",
            "Advanced",
            "Online",
            "20/10/2010",
            "5.600 EGP",
            "+200",
            "40",
            "5.2"
        ),

        Track(
            "ios Development part3",
            "Advanced",
            "Online",
            "30/10/2010",
            "3.134 EGP",
            "+300",
            "20",
            "7.1"
        ),

        Track(
            "ios Development part4",
            "Advanced",
            "Online",
            "30/10/2010",
            "3.134 EGP",
            "+300",
            "20",
            "7.1"
        ),

        Track(
            "ios Development part5",
            "Advanced",
            "Online",
            "30/10/2010",
            "3.134 EGP",
            "+300",
            "20",
            "7.1"
        )
    )

    /**
     * Second page, whose entries repeat the first page's non-title fields position by position, so
     * only the part6 to part10 titles tell the two pages apart.
     */
    private val track1: ArrayList<Track> = arrayListOf(
        Track(
            "ios Development part6",
            "Advanced",
            "Online",
            "10/10/2010",
            "1.540 EGP",
            "+150",
            "50",
            "4.2"
        ),
        Track(
            "ios Development part7",
            "Advanced",
            "Online",
            "20/10/2010",
            "5.600 EGP",
            "+200",
            "40",
            "5.2"
        ),

        Track(
            "ios Development part8",
            "Advanced",
            "Online",
            "30/10/2010",
            "3.134 EGP",
            "+300",
            "20",
            "7.1"
        ),

        Track(
            "ios Development part9",
            "Advanced",
            "Online",
            "30/10/2010",
            "3.134 EGP",
            "+300",
            "20",
            "7.1"
        ),

        Track(
            "ios Development part10",
            "Advanced",
            "Online",
            "30/10/2010",
            "3.134 EGP",
            "+300",
            "20",
            "7.1"
        )
    )

    /**
     * Fallback page with titles part11 to part15; it also serves 0, negative numbers and any
     * number above 2, so paging never ends in an empty list.
     */
    private val track2: ArrayList<Track> = arrayListOf(
        Track(
            "ios Development part11",
            "Advanced",
            "Online",
            "10/10/2010",
            "1.540 EGP",
            "+150",
            "50",
            "4.2"
        ),
        Track(
            "ios Development part12",
            "Advanced",
            "Online",
            "20/10/2010",
            "5.600 EGP",
            "+200",
            "40",
            "5.2"
        ),

        Track(
            "ios Development part13",
            "Advanced",
            "Online",
            "30/10/2010",
            "3.134 EGP",
            "+300",
            "20",
            "7.1"
        ),

        Track(
            "ios Development part14",
            "Advanced",
            "Online",
            "30/10/2010",
            "3.134 EGP",
            "+300",
            "20",
            "7.1"
        ),

        Track(
            "ios Development part15",
            "Advanced",
            "Online",
            "30/10/2010",
            "3.134 EGP",
            "+300",
            "20",
            "7.1"
        )
    )


    /**
     * Hands back the track object itself, which is the same object that page 1 of getMoreTracks
     * returns.
     */
    override fun getPopularTracks(): Single<ArrayList<Track>> {
        return Single.just(track)
    }

    /**
     * Picks a list by pageNum alone: 1 gives track, 2 gives track1, and 3, 4 or -1 all give
     * track2, so paging upward yields 15 distinct entries and then track2 again on every further
     * page.
     */
    override fun getMoreTracks(pageNum: Int): Single<List<Track>> {
        return when (pageNum) {
            1 -> {
                Single.just(track)
            }
            2 -> {
                Single.just(track1)
            }
            else -> {
                Single.just(track2)
            }
        }

    }
}
