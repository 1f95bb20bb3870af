/*
 * Names the four kinds of change to posts and replies.
 */
package com.garratia.edugram.dataLayer.models

enum class PostEvent {
    POST_ADDED,
    POST_UPDATED,
    REPLY_ADDED,
    REPLY_UPDATED
}
