/*
 * A view model for a discussion forum's post and reply editor that forwards each action to a forum
 * repository and an upload repository, both taken from the shared app container. Attachments go
 * through the upload repository: upload needs PresignedData of the kind requestPreSignedUrls asks
 * for, and it reads a content Uri into memory and sends it with a media type chosen from the file
 * extension. The post, reply and attachment calls return the repository's results unchanged, and
 * the caller subscribes to them. The post field is mutable state held for the screen.
 */
package com.garratia.edugram.viewmodels

import android.content.Context
import android.net.Uri

import androidx.lifecycle.ViewModel

import com.garratia.edugram.dataLayer.models.Post
import com.garratia.edugram.dataLayer.models.PostAttachment
import com.garratia.edugram.dataLayer.models.PostsResponse
import com.garratia.edugram.dataLayer.models.PresignedData
import com.garratia.edugram.dataLayer.models.PresignedRequestBody
import com.garratia.edugram.dataLayer.models.RequestedFile
import com.garratia.edugram.dataLayer.models.requests.PostRequest
import com.garratia.edugram.repos.DiscussionForumRepo
import com.garratia.edugram.repos.UploadRepo
import com.garratia.edugram.util.MyApplication

import io.reactivex.Single

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

class AddEditPostViewModel: ViewModel() {
    private val discussionForumRepo = MyApplication.appContainer.discussionForumRepo
    private val uploadRepo = MyApplication.appContainer.uploadRepo
    var post = Post()

    /**
     * This is a getter, so every read builds a new mapped stream. The as cast throws
     * ClassCastException for any emitted data that is not a PostsResponse.
     */
    val postsObservable get() = discussionForumRepo.postsObservable.map { it.data as PostsResponse }
    val postRepliesObservable get() = discussionForumRepo.postRepliesObservable.map { it.data as PostsResponse }

    /**
     * This clears the app container's shared bag, not one owned by this view model, so it also
     * drops anything other screens put there.
     */
    override fun onCleared() {
        super.onCleared()
        MyApplication.appContainer.bag.clear()
    }

    fun requestPreSignedUrls(body: List<RequestedFile>) = uploadRepo.requestPresignedUrls(
        PresignedRequestBody(body)
    )

    fun upload(context: Context?, data: PresignedData, uri: Uri): Single<ResponseBody>? {
        // The match is exact and case-sensitive. "png" gives "image/png" and "pdf" gives
        // "application/pdf", but "mov" or "JPG" fall to the else branch and give "video/mov" or
        // "video/JPG".
        val mediaTYPE = when (data.extension) {
            "webp", "jpg","jpeg", "png" -> "image/${data.extension}"
            "mp3","wav","ogg" -> "audio/${data.extension}"
            "pdf" -> "application/pdf"
            else -> "video/${data.extension}"
        }
        // The whole file is read into a byte array, and use closes the stream after reading. If
        // the context is null or the resolver returns no stream, the let body is skipped, the
        // method returns null and nothing is uploaded.
        context?.contentResolver?.openInputStream(uri)?.use { stream -> stream.readBytes() }?.let {
            val fileRequestbody = it.toRequestBody(mediaTYPE.toMediaTypeOrNull())
            return uploadRepo.upload(data, fileRequestbody)
        }
        return null
    }

    fun addPost(sessionId: Int, post: Post, attachments: List<PostAttachment>) = discussionForumRepo.addPost(
        sessionId,
        PostRequest(post, attachments)
    )

    fun addReply(sessionId: Int, reply: Post, attachments: List<PostAttachment>) = discussionForumRepo.addReply(
        sessionId,
        PostRequest(reply, attachments)
    )

    /**
     * Only body is set on the new Post, so every other field keeps its default. editReply below
     * builds its request the same way.
     */
    fun editPost(sessionId: Int, postId: Int, content: String) = discussionForumRepo.editPost(
        sessionId,
        postId,
        PostRequest(post = Post(body = content))
    )

    fun editReply(sessionId: Int, replyId: Int, content: String) = discussionForumRepo.editReply(
        sessionId,
        replyId,
        PostRequest(post = Post(body = content))
    )

    fun deleteAttachment(sessionId: Int, postId: Int, attachmentId: Int) = discussionForumRepo.deleteAttachment(
        sessionId,
        postId,
        attachmentId
    )

    /**
     * The PostRequest carries only the attachment list and keeps its default post.
     */
    fun addAttachment(sessionId: Int, postId: Int, attachments: List<PostAttachment>) = discussionForumRepo.addAttachment(
        sessionId,
        postId,
        PostRequest(attachments = attachments)
    )

    /**
     * number and size are passed through unchanged as the page index and page size.
     */
    fun getPosts(courseSessionId: Int, number: Int, size: Int) = discussionForumRepo.getPosts(
        courseSessionId,
        number,
        size
    )

    fun getPostReplies(courseSessionId: Int, postId: Int, number: Int, size: Int) = discussionForumRepo.getPostReplies(
        courseSessionId,
        postId,
        number,
        size
    )
}
