/*
 * Describes the user attached to a Review: contact details, verification and notification flags,
 * job title and profile data. Every field is nullable and defaults to null, and only
 * profilePictureUrl is mapped to a different JSON name, profile_picture_url.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class ReviewerUser(
    val country_code: String? = null,
    val created_at: String? = null,
    val default_payment_method: String? = null,
    val email: String? = null,
    val enable_notification: Boolean? = null,
    val id: Int? = null,
    val is_email_subscribed: Boolean? = null,
    val is_email_verified: Boolean? = null,
    val is_phone_verified: Boolean? = null,
    val is_social_verified: Boolean? = null,
    val job_title: String? = null,
    val name: String? = null,
    val phone_number: String? = null,
    @SerializedName("profile_picture_url") val profilePictureUrl: String? = null,
    val social_account_id: String? = null,
    val source: String? = null,
    val updated_at: String? = null
)
