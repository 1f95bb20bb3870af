/*
 * Pairs an amount with a currency; with no SerializedName, JSON keys equal property names.
 */
package com.garratia.edugram.dataLayer.models

data class Price(
    val amount: Double? = null,
    val currency: String? = null
)
