/*
 * Gson-mapped user record whose snake_case JSON keys fill nullable fields, so absent keys stay
 * null; toAccountResponse turns it into an AccountResponse.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so Gson or callers can build a partial User; equality and copy
 * come from the data class.
 */
data class User (
    @SerializedName("user_id")
    var id:Int? = null,
    @SerializedName("name")
    var name:String? = null,
    @SerializedName("country_code")
    var country_code:String? = null,
    @SerializedName("phone_number")
    var phone_number:String? = null,
    @SerializedName("email")
    var email:String? = null,
    @SerializedName("type")
    var type:ValuedItem? = null,
    @SerializedName("is_phone_verified")
    var is_phone_verified:Boolean? = null,
    @SerializedName("is_email_verified")
    var is_email_verified:Boolean? = null,
    @SerializedName("is_social_verified")
    var is_social_verified:Boolean? = null,
    @SerializedName("profile_picture_url")
    var profile_picture_url:String? = null,
    @SerializedName("enable_notification")
    var enable_notification:Boolean? = null,
    @SerializedName("default_payment_method")
    var default_payment_method:String? = null,
    @SerializedName("token")
    var token:String? = null,
    @SerializedName("locale")
    var locale:String? = null,
    @SerializedName("school_class")
    var school_class: IdNamed? = null

){
    fun toAccountResponse(): AccountResponse {
        // Arguments are positional, so their order must track AccountResponse's constructor;
        // several share String? or Boolean? types, and a mismatch would compile yet swap values.
        // The tenth argument is fixed at null, and token is not passed on.
        return AccountResponse(
            country_code,
            default_payment_method,
            email,
            enable_notification,
            is_email_verified,
            is_phone_verified,
            is_social_verified,
            locale,
            name,
            null,
            phone_number,
            profile_picture_url,
            type,
            id,
            school_class
        )
    }
}
