/*
 * Forwards discussion-forum reads and writes to the injected DiscussionForumApi. The paged post
 * and reply listings come from DiscussionForumDataSource, while posting, replying, editing and
 * attachment calls are extra members of this class. Posts, replies and attachments are all sent as
 * a PostRequest.
 */
package com.garratia.edugram.dataLayer.remote.remotedatasource

import com.garratia.edugram.dataLayer.datasource.DiscussionForumDataSource
import com.garratia.edugram.dataLayer.models.requests.PostRequest
import com.garratia.edugram.dataLayer.remote.api.DiscussionForumApi

class DiscussionForumRemoteDataSource(private var discussionForumApi: DiscussionForumApi) :
    DiscussionForumDataSource {
    override fun getPosts(courseSessionId: Int,page: Int, size: Int) =
        discussionForumApi.getPosts(courseSessionId,page,size)


    override fun getPostReplies(
        courseSessionId: Int,
        postId: Int,
        page: Int,
        size: Int
    ) = discussionForumApi.getPostReplies(
        courseSessionId,
        postId,
        page,
        size
    )


    /**
     * Named arguments bind sessionId and post by name, so a reordered API parameter list would
     * still receive the right values.
     */
    fun addPost(sessionId: Int, post: PostRequest) =
        discussionForumApi.addPost(sessionId = sessionId, post = post)


    /**
     * Takes only the session id and the PostRequest, and unlike the edit and attachment calls, no
     * post or reply id is passed.
     */
    fun addReply(sessionId: Int, reply: PostRequest) =
        discussionForumApi.addReply(sessionId = sessionId, reply = reply)


    fun editPost(sessionId: Int, postId: Int, post: PostRequest) =
        discussionForumApi.editPost(sessionId, postId, post)


    fun editReply(sessionId: Int, replyId: Int, reply: PostRequest) =
        discussionForumApi.editReply(sessionId, replyId, reply)


    fun deleteAttachment(sessionId: Int, postId: Int, attachmentId: Int) =
        discussionForumApi.deleteAttachment(sessionId, postId, attachmentId)


    fun addAttachment(sessionId: Int, postId: Int, attachments: PostRequest) =
        discussionForumApi.addAttachment(sessionId, postId, attachments)
}
