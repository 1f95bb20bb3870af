/*
 * Serves cached discussion-forum posts and post replies from the offline JSON cache, and stores
 * new ones there. Reads look up the current user's id plus the URL that IdResources builds for a
 * course session, or for a session and a post. Gson then rebuilds a GenericResponse<PostsResponse>
 * from the stored text, and only page 1 is ever read. The cache methods write in the background
 * under the same keys, keeping each subscription in the bag.
 */
package com.garratia.edugram.dataLayer.local.localdatasource

import com.google.gson.reflect.TypeToken
import com.garratia.edugram.dataLayer.datasource.DiscussionForumDataSource
import com.garratia.edugram.dataLayer.local.daos.CachingDao
import com.garratia.edugram.dataLayer.local.entities.OfflineModeResponse
import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.PostsResponse
import com.garratia.edugram.util.GsonUtils
import com.garratia.edugram.util.IdResources
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.addToBag
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * databaseDao is a CachingDao like the one used for courses; userId is captured once, at
 * construction, and every key uses it.
 */
class DiscussionForumLocalDataSource(
    private val databaseDao: CachingDao,
    private val idResources: IdResources,
    private val bag: CompositeDisposable = CompositeDisposable()
) : DiscussionForumDataSource {

    // Falls back to -1 when no user is stored
    private val userId: Int =
        SharedPreferencesManager.user?.userId ?: -1

    /**
     * A pageNumber above 1 gives an empty Maybe, which toSingle reports as an error, as it does
     * for a missing entry; for example, getPosts(5, 2, 20) fails without a database read.
     */
    override fun getPosts(
        courseSessionId: Int,
        pageNumber: Int,
        size: Int
    ): Single<GenericResponse<PostsResponse>> =
        (if (pageNumber > 1) Maybe.empty<GenericResponse<PostsResponse>>()
        else databaseDao.getResponse(userId, idResources.getPostsUrl(courseSessionId))
            .subscribeOn(Schedulers.io())
            .map { json ->
                GsonUtils.deserializeFromJSON(
                    json,
                    object :
                        TypeToken<GenericResponse<PostsResponse>>() {})
            }).toSingle()

    /**
     * Keyed by both courseSessionId and postId, so the replies of each post are stored apart; the
     * same first-page rule applies.
     */
    override fun getPostReplies(
        courseSessionId: Int,
        postId: Int,
        pageNumber: Int,
        size: Int
    ): Single<GenericResponse<PostsResponse>> =
        (if (pageNumber > 1) Maybe.empty<GenericResponse<PostsResponse>>()
        else databaseDao.getResponse(userId, idResources.getPostRepliesUrl(courseSessionId, postId))
            .subscribeOn(Schedulers.io())
            .map { json ->
                GsonUtils.deserializeFromJSON(
                    json,
                    object : TypeToken<GenericResponse<PostsResponse>>() {}
                )
            }).toSingle()

    //Cache
    fun cachePosts(courseSessionId: Int, posts: GenericResponse<PostsResponse>) {
        // Writes under getPostsUrl(courseSessionId), the key that getPosts reads, and returns at
        // once while the insert runs on io.
        databaseDao.cacheResponse(
            OfflineModeResponse(
                userId,
                idResources.getPostsUrl(courseSessionId),
                GsonUtils.serializeToJson(posts)
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
            .addToBag(bag)
    }

    fun cachePostsReplies(
        courseSessionId: Int, postId: Int,
        postReplies: GenericResponse<PostsResponse>
    ) {
        // Uses getPostRepliesUrl(courseSessionId, postId), matching getPostReplies for the same
        // session and post.
        databaseDao.cacheResponse(
            OfflineModeResponse(
                userId,
                idResources.getPostRepliesUrl(courseSessionId, postId),
                GsonUtils.serializeToJson(postReplies)
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
            .addToBag(bag)
    }


}
