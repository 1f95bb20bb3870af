/*
 * Declares Retrofit calls for a session's discussion forum: paging posts and their comments,
 * adding and editing posts and replies, and adding or deleting attachments. Every write decodes
 * into a GenericResponse wrapping PostResponse, whose post may be null.
 */
package com.garratia.edugram.dataLayer.remote.api

import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.PostsResponse
import com.garratia.edugram.dataLayer.models.requests.PostRequest
import com.garratia.edugram.dataLayer.models.responses.PostResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DiscussionForumApi {
    /**
     * Pages with page_number and page_size; posts and comments share the PostsResponse type.
     */
    @GET(value = "sessions/{course_session_id}/posts")
    fun getPosts(
            @Path(value = "course_session_id") courseSessionId: Int,
            @Query(value = "page_number") page: Int,
            @Query(value = "page_size") size : Int
    ): Single<GenericResponse<PostsResponse>>

    /**
     * postId selects the post whose comments are listed, under the same session path as getPosts.
     */
    @GET(value = "sessions/{course_session_id}/posts/{id}/comments")
    fun getPostReplies(
            @Path(value = "course_session_id") courseSessionId: Int,
            @Path(value = "id") postId: Int,
            @Query(value = "page_number") page: Int,
            @Query(value = "page_size") size : Int
    ): Single<GenericResponse<PostsResponse>>

    @POST(value = "sessions/{session_id}/posts")
    fun addPost(
            @Path(value = "session_id") sessionId: Int,
            @Body post: PostRequest
    ): Single<GenericResponse<PostResponse>>

    @PUT(value = "sessions/{session_id}/posts/{post_id}")
    fun editPost(
            @Path(value = "session_id") sessionId: Int,
            @Path(value = "post_id") postId: Int,
            @Body post: PostRequest
    ): Single<GenericResponse<PostResponse>>

    /**
     * Sends the same request as addPost, a POST to sessions/{session_id}/posts, so anything that
     * makes this a reply must be in the PostRequest.
     */
    @POST(value = "sessions/{session_id}/posts")
    fun addReply(
            @Path(value = "session_id") sessionId: Int,
            @Body reply: PostRequest
    ): Single<GenericResponse<PostResponse>>

    /**
     * Uses the same PUT path as editPost, with replyId filling the post_id position.
     */
    @PUT(value = "sessions/{session_id}/posts/{reply_id}")
    fun editReply(
            @Path(value = "session_id") sessionId: Int,
            @Path(value = "reply_id") replyId: Int,
            @Body reply: PostRequest
    ): Single<GenericResponse<PostResponse>>

    /**
     * Attachments are added with PUT on the post's attachments path and carried in a PostRequest
     * body.
     */
    @PUT(value = "sessions/{session_id}/posts/{post_id}/attachments")
    fun addAttachment(
            @Path(value = "session_id") sessionId: Int,
            @Path(value = "post_id") postId: Int,
            @Body attachments: PostRequest
    ): Single<GenericResponse<PostResponse>>

    /**
     * Sends no body; the three path ids name the attachment to remove.
     */
    @DELETE(value = "sessions/{session_id}/posts/{post_id}/attachments/{attachment_id}")
    fun deleteAttachment(
            @Path(value = "session_id") sessionId: Int,
            @Path(value = "post_id") postId: Int,
            @Path(value = "attachment_id") attachmentId: Int
    ): Single<GenericResponse<PostResponse>>
}
