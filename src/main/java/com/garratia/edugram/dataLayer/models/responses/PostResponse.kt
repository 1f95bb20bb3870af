/*
 * Wraps one forum post from the server; the post may be null.
 */
package com.garratia.edugram.dataLayer.models.responses

import com.garratia.edugram.dataLayer.models.Post

data class PostResponse(
        val post: Post? = null
)
