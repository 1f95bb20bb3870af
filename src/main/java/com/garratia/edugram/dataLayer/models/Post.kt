/*
 * Describes a post or reply, with Gson mapping snake_case JSON keys onto its fields; identity
 * depends on id alone.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Post(
        val id: Int? = null,
        val body: String? = null,
         @SerializedName("user_id")
        val userId: Int? = null,
        @SerializedName("parent_id")
        val parentId: Int? = null,
        @SerializedName("is_posted_by_current_user")
        val postedByCurrentUser: Boolean? = null,
        @SerializedName("user")
        val user: Poster? = null,
        @SerializedName("created_at")
        val createdAt: String? = null,
        @SerializedName("num_of_replies")
        val repliesCount: Int? = null,
        @SerializedName("has_attachments")
        val hasAttachments: Boolean? = null,
        @SerializedName("attachments")
        val attachments: List<PostAttachment>? = null,
        @SerializedName("status")
        val status: ValuedItem? = null,
        @SerializedName("type")
        val type: String? = null
){
    /**
     * Equality ignores every field but id, so a post with an edited body still equals the older
     * copy, and two posts whose ids are both null are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Post && other.id == id
    }

    /**
     * Hashes id alone to stay consistent with equals; a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
