/*
 * A Gson request body holding one optional Payment under the JSON key payment.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class CheckoutRequest(
    @SerializedName("payment")
    val payment: Payment? = null
)
