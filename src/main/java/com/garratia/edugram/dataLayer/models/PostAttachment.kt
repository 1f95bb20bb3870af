/*
 * Describes one post attachment; Gson maps the snake_case keys for fileName, url and type, and
 * url, uri, totalCount and index are mutable while the rest stay fixed.
 */
package com.garratia.edugram.dataLayer.models

import android.net.Uri

import com.google.gson.annotations.SerializedName

data class PostAttachment(
        val id: Int? = null,
        var uri: Uri? = null,
        var totalCount: Int? = null,
        var index: Int? = null,
        @SerializedName(value = "filename")
        val fileName: String? = null,
        @SerializedName(value = "attachment_url")
        var url: String? = null,
        @SerializedName(value = "attachment_type")
        val type: String? = null,
        @SerializedName("thumbnail")
        val thumbnail: Thumbnail? = null
)
