/*
 * Gson fills an installment plan from JSON, nesting an AccountType and a Status and keeping the
 * Kotlin defaults for any key the JSON lacks.
 */
package com.selvetor.android.fawryplugin.models

import com.google.gson.annotations.SerializedName

class InstallmentPlan {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("merchantProfileCode")
    var merchantProfileCode: String? = null
    @SerializedName("accountType")
    var accountType: AccountType? = null
    @SerializedName("status")
    var status: Status? = null
    @SerializedName("nameEN")
    var nameEN: String? = null
    @SerializedName("nameAR")
    var nameAR: String? = null
    @SerializedName("minAmount")
    var minAmount: Double = 0.toDouble()
    @SerializedName("maxAmount")
    var maxAmount: Double = 0.toDouble()
    /**
     * The JSON key "online" feeds the Kotlin property isOnline.
     */
    @SerializedName("online")
    var isOnline: Boolean = false
    @SerializedName("noOfMonths")
    var noOfMonths: Int = 0
    @SerializedName("type")
    var type: String? = null
    /**
     * Unlike minAmount and maxAmount, rate and both dates are nullable types, so readers must
     * handle null as well as the 0 defaults.
     */
    @SerializedName("rate")
    var rate: Double? = 0.0
    @SerializedName("startDate")
    var startDate: Long? = 0L
    @SerializedName("endDate")
    var endDate: Long? = 0L
}
