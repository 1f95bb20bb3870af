/*
 * Fixed event kinds, each pairing a title with the parameter name for its product IDs.
 */
package com.garratia.edugram.util

sealed class EventType(val title: String, val parameterName: String) {

    class Purchase : EventType("Purchase", "product_ids")

    class AddToCart : EventType("Add_To_Cart", "product_id")

    class Checkout : EventType("Checkout", "product_ids")
}
