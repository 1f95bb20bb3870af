/*
 * Closed set of payment choices, each carrying the string that Payment sends as method.
 */
package com.garratia.edugram.dataLayer.models

sealed class PaymentOption(val value: String) {
    object Cash : PaymentOption("cash")
    object Fawry : PaymentOption("fawry")
}
