/*
 * Wrapper without SerializedName, so Gson reads "data" and "message" by property name.
 */
package com.garratia.edugram.dataLayer.models

data class UserProfile(
    val data: AccountResponse? = null,
    val message: String? = null
)
