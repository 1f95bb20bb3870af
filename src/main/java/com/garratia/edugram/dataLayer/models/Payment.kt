/*
 * Payment request whose serialized method string comes from the chosen PaymentOption.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Payment(
    val option: PaymentOption? = null
) {
    /**
     * Set once at construction from option, and null when option is null.
     */
    @SerializedName("method")
    val method: String? = option?.value
}
