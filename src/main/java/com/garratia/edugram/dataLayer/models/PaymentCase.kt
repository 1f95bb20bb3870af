/*
 * Payment status wrapper holding an optional ValuedItem that defaults to null.
 */
package com.garratia.edugram.dataLayer.models

data class PaymentCase(val status: ValuedItem? = null)
