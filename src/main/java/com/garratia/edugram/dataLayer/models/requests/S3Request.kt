/*
 * Carries one required public key string, serialized under the JSON key "public_key".
 */
package com.garratia.edugram.dataLayer.models.requests

import com.google.gson.annotations.SerializedName

data class S3Request(
    @SerializedName("public_key")
    val publicKey: String
)
