/*
 * Bundles one Post with its list of PostAttachment, under the JSON keys "post" and "attachments";
 * either one may be null and both default to null.
 */
package com.garratia.edugram.dataLayer.models.requests

import com.google.gson.annotations.SerializedName
import com.garratia.edugram.dataLayer.models.Post
import com.garratia.edugram.dataLayer.models.PostAttachment

data class PostRequest(
    @SerializedName("post") val post: Post? = null,
    @SerializedName("attachments") val attachments: List<PostAttachment>? = null
)
