/*
 * Contract for paged forum posts of a course session and for paged replies under one post, both
 * delivered as GenericResponse-wrapped PostsResponse Singles.
 */
package com.garratia.edugram.dataLayer.datasource

import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.PostsResponse

import io.reactivex.Single

interface DiscussionForumDataSource {
    fun getPosts(courseSessionId:Int, pageNumber:Int, size:Int): Single<GenericResponse<PostsResponse>>
    fun getPostReplies(courseSessionId:Int, postId:Int, pageNumber:Int, size:Int): Single<GenericResponse<PostsResponse>>
}
