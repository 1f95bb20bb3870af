/*
 * Gson maps these JSON fields onto a bank; a key the JSON lacks keeps its default, 0 or null.
 */
package com.selvetor.android.fawryplugin.models

import com.google.gson.annotations.SerializedName

class Bank {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("nameEN")
    var nameEN: String? = null
    @SerializedName("nameAR")
    var nameAR: String? = null
    @SerializedName("code")
    var code: String? = null
    @SerializedName("swfCode")
    var swfCode: String? = null
}
