package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

// The signed-in user's profile (user/profile), also the user kept in SharedPreferencesManager
data class AccountResponse(
    @SerializedName("country_code")
    val countryCode: String? = null,
    @SerializedName("default_payment_method")
    val defaultPaymentMethod: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("enable_notification")
    val enableNotification: Boolean? = null,
    @SerializedName("is_email_verified")
    val isEmailVerified: Boolean? = null,
    @SerializedName("is_phone_verified")
    val isPhoneVerified: Boolean? = null,
    @SerializedName("is_social_verified")
    val isSocialVerified: Boolean? = null,
    @SerializedName("locale")
    val locale: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("curriculum")
    val curriculum: Curriculum? = null,
    @SerializedName("phone_number")
    val phoneNumber: String? = null,
    @SerializedName("profile_picture_url")
    val profilePictureUrl: String? = null,
    @SerializedName("type")
    val type: ValuedItem? = null,
    @SerializedName("user_id")
    val userId: Int? = null,
    @SerializedName("school_class")
    val school_class: IdNamed? = null
)
