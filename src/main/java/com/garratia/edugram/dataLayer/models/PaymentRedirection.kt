/*
 * Serializable closed set of two redirect targets, OrdersList and MyLearning.
 */
package com.garratia.edugram.dataLayer.models

import java.io.Serializable

sealed class PaymentRedirection : Serializable {
    object OrdersList : PaymentRedirection()
    object MyLearning : PaymentRedirection()
}
