/*
 * Gson maps each JSON key named in an annotation onto a property, with a Bank nested inside.
 */
package com.selvetor.android.fawryplugin.models

import com.google.gson.annotations.SerializedName

class AccountType {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("bank")
    var bank: Bank? = null
    @SerializedName("nameEN")
    var nameEN: String? = null
    @SerializedName("nameAR")
    var nameAR: String? = null
    @SerializedName("code")
    var code: String? = null
}
