/*
 * Wraps one optional resource_show URL string, which stays null when absent.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class RedirectUrlsResource(
    @SerializedName("resource_show")
    val resourceShow: String? = null
)
