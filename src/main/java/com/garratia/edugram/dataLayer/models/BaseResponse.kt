/*
 * Wraps a reply as an optional T payload and optional error message.
 */
package com.garratia.edugram.dataLayer.models

data class BaseResponse <out T>(
        val data: T? = null,
        val error: String? = null
    )
