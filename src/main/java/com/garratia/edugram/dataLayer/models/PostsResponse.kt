/*
 * Holds a post list that Gson fills from either the posts or the replies key.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class PostsResponse(
        @SerializedName(value = "posts",alternate = ["replies"])
        val posts: ArrayList<Post>
)
