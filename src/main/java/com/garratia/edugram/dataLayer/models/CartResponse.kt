/*
 * Wraps a list of CartItem values in one data property.
 */
package com.garratia.edugram.dataLayer.models

data class CartResponse (
    val data: List<CartItem>
)
