/*
 * Gson maps the JSON "data" array to coursesList and "message" to message; both default to null.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class SavedResponse(
    @SerializedName("data")
    var coursesList: List<EachSavedProduct>? = null,
    @SerializedName("message")
    var message: String? = null
)
