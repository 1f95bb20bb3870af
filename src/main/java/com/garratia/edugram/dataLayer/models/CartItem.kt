/*
 * Every CartItem property has a default, so a no-argument CartItem() yields a fully filled sample
 * item.
 */
package com.garratia.edugram.dataLayer.models

/**
 * price_2 falls back in order: with the defaults it gives 4600.0, and with both prices null it
 * gives 0.0.
 */
data class CartItem (
    val id: Int = 0,
    val title: String? = "Android for beginners",
    val technology: String? = "Kotlin",
    val startsDate: String? = "20/10/2020",
    val technologyUrl: String? = "https://i.ibb.co/vvZY61T/B325453-C-1-CEB-4-D15-8113-126-C1-B72889-D.png",
    val coupone: Double? = 10.0,
    val priceAfterCoupon: Double? = 4600.0,
    val price: Double? = 5000.0
){
    // Discounted price when available, otherwise the regular price
    val price_2:Double
        get() = priceAfterCoupon ?: price ?: 0.0
}
