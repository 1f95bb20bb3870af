/*
 * Gson model for the reply to CourseApi.getS3Credential, where SerializedName maps each snake_case
 * JSON key to a property.
 */
package com.garratia.edugram.dataLayer.models.responses

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers check each before use.
 */
data class S3Credentials(
        @SerializedName("access_key") val accessKey: String? = null,
        @SerializedName("bucke_name") val buckeName: String? = null,
        @SerializedName("region") val region: String? = null,
        @SerializedName("secret_key") val secretKey: String? = null,
        @SerializedName("status") val status: String? = null
)
