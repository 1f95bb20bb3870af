/*
 * Backs a session's discussion forum: write operations (posts, replies, edits, attachments) go
 * straight to the remote source, while the post and reply lists are read through public Single
 * fields. getPosts and getPostReplies start from the local Single and, if the device is online at
 * call time, swap in a remote one. That remote Single runs on the io scheduler and caches the
 * first page. Callers must call the getter before they subscribe to its field.
 */
package com.garratia.edugram.repos

import com.garratia.edugram.dataLayer.local.localdatasource.DiscussionForumLocalDataSource
import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.PostsResponse
import com.garratia.edugram.dataLayer.models.requests.PostRequest
import com.garratia.edugram.dataLayer.models.responses.PostResponse
import com.garratia.edugram.dataLayer.remote.remotedatasource.DiscussionForumRemoteDataSource
import com.garratia.edugram.util.NetworkHandlerImpl

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class DiscussionForumRepo (
    private val remoteDataSource: DiscussionForumRemoteDataSource,
    private val localDataSource: DiscussionForumLocalDataSource,
    private val networkHandler: NetworkHandlerImpl
) {
    /**
     * Both fields are lateinit and are set only by getPosts and getPostReplies, so reading one
     * before its call throws; each call replaces the previous Single.
     */
    lateinit var postsObservable: Single<GenericResponse<PostsResponse>>
    lateinit var postRepliesObservable: Single<GenericResponse<PostsResponse>>

    /**
     * This method and the five after it return the remote Single unchanged: nothing is cached and
     * no online check or scheduler is applied.
     */
    fun addPost(sessionId:Int,post: PostRequest): Single<GenericResponse<PostResponse>> =
        remoteDataSource.addPost(sessionId, post)


    fun addReply(sessionId: Int, reply: PostRequest) = remoteDataSource.addReply(sessionId, reply)

    fun editPost(sessionId: Int, postId: Int, post: PostRequest) =
        remoteDataSource.editPost(sessionId, postId, post)

    fun editReply(sessionId: Int, replyId: Int, reply: PostRequest) =
        remoteDataSource.editReply(sessionId, replyId, reply)

    fun deleteAttachment(sessionId: Int, postId: Int, attachmentId: Int) =
        remoteDataSource.deleteAttachment(sessionId, postId, attachmentId)


    fun addAttachment(sessionId: Int, postId: Int, attachments: PostRequest) =
        remoteDataSource.addAttachment(sessionId, postId, attachments)

    fun getPosts(courseSessionId: Int, pageNumber: Int, size: Int) {
        postsObservable = localDataSource.getPosts(courseSessionId, pageNumber, size)
        if (networkHandler.isOnline())
            postsObservable = remoteDataSource.getPosts(courseSessionId, pageNumber, size)
                .subscribeOn(Schedulers.io())
                .map {
                    // Only the first page replaces the cached posts for the session; later pages
                    // are returned without touching the cache.
                    if (pageNumber == 1)
                        localDataSource.cachePosts(courseSessionId, it)
                    it
                }
    }

    fun getPostReplies(courseSessionId: Int, postId: Int, pageNumber: Int, size: Int) {
        postRepliesObservable =
            localDataSource.getPostReplies(courseSessionId, postId, pageNumber, size)
        if (networkHandler.isOnline())
            postRepliesObservable = remoteDataSource.getPostReplies(courseSessionId, postId, pageNumber, size)
                .subscribeOn(Schedulers.io())
                .map {
                    if (pageNumber == 1)
                        // Replies are cached per session and post, first page only.
                        localDataSource.cachePostsReplies(courseSessionId, postId, it)
                    it
                }
    }

}
