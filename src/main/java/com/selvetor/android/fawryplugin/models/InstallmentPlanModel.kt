/*
 * Gson wrapper pairing its own id with a nested InstallmentPlan, null when absent.
 */
package com.selvetor.android.fawryplugin.models

import com.google.gson.annotations.SerializedName

class InstallmentPlanModel {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("installmentPlan")
    var installmentPlan: InstallmentPlan? = null
}
