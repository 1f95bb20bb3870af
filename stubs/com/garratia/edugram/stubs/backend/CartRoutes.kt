// Backend stand-in (see Backend.kt): cart, promo codes, checkout into orders, payment status, orders list.
// A course is granted only when its price is 0 after discounts, or when a Fawry payment of the order's amount is reported.
package com.garratia.edugram.stubs.backend

private fun round2(x: Double) = Math.round(x * 100) / 100.0
private fun price(amount: Double, currency: String): Map<String, Any?> = mapOf("amount" to amount, "currency" to currency)

private fun Store.coupon(id: Int?) = seed.coupons.firstOrNull { it.id == id }
private fun Store.finalPrice(p: Product, c: Coupon?) = round2(p.priceAfterDiscount * (100 - (c?.discountPercentage ?: 0.0)) / 100)

private fun couponJson(c: Coupon): Map<String, Any?> = mapOf(
    "code" to c.code, "coupon_id" to c.id, "discount_percentage" to c.discountPercentage.toString(),
    "expiration_date" to c.expirationDate, "product_id" to c.productId,
)

/** EachCartItem, for a cart item (cart id = user id) or an order line (cart id = order id). */
private fun Call.lineJson(lineId: Int, cartId: Int, p: Product, amount: Double, couponId: Int?, status: String? = null): Map<String, Any?> = mapOf(
    "cart_item_id" to lineId, "cart_id" to cartId, "product" to productJson(p), "final_price" to price(amount, p.currency),
    "coupon" to store.coupon(couponId)?.let { couponJson(it) }, "payment" to status?.let { mapOf("status" to item(it)) },
)

private fun Call.cartLine(u: User, ci: CartItem): Map<String, Any?> {
    val p = store.product(ci.productId)
    return lineJson(ci.id, u.id, p, store.finalPrice(p, store.coupon(ci.couponId)), ci.couponId)
}

private fun lineStatus(o: Order, line: OrderItem) = if (line.amount == 0.0) "paid" else o.status

/** CheckoutResponse: what the app shows and, for Fawry, what it hands to the payment plugin. */
private fun Call.checkoutJson(o: Order, u: User): Map<String, Any?> {
    val fawry = o.merchantRefNum != null
    return mapOf(
        "merchantRefNum" to o.merchantRefNum, "merchantCode" to if (fawry) store.seed.fawry.merchantCode else null,
        "customerName" to u.name, "customerEmail" to u.email, "customerProfileId" to u.id.toString(),
        "customerMobile" to if (u.countryCode == "20") "0" + u.phoneNumber else u.countryCode + u.phoneNumber,
        "chargeItems" to o.items.map { line ->
            mapOf("itemId" to line.productId, "description" to store.product(line.productId).title,
                "price" to Math.round(line.amount).toInt(), "quantity" to 1)
        },
        "paymentMethod" to if (fawry) "PAYATFAWRY" else o.method,
        "paymentExpiry" to if (fawry) (o.created + store.seed.fawry.expiryHours * 3_600_000L).toString() else null,
        "statusCode" to "200", "statusDescription" to "Order ${o.id} is ${o.status}", "orderStatus" to o.status.uppercase(),
        "orderAmount" to o.amount.toString(), "paymentAmount" to if (o.status == "paid") o.amount.toString() else null,
    )
}

internal fun Routes.cartRoutes() {
    on("GET", "user/cart") {
        val u = me()
        val items = store.cart(u)
        val total = round2(items.sumOf { store.finalPrice(store.product(it.productId), store.coupon(it.couponId)) })
        ok(mapOf(
            "cart_id" to u.id, "user_id" to u.id, "status" to item("active"), "payment_method" to item(u.defaultPaymentMethod),
            "total_price" to price(total, items.firstOrNull()?.let { store.product(it.productId).currency } ?: "EGP"),
            "total_quantity" to items.size, "cart_items" to items.paged(5).map { cartLine(u, it) },
        ))
    }
    on("GET", "user/cart/count") { ok(mapOf("number_of_items" to store.cart(me()).size)) }
    on("POST", "products/{product_id}/add_to_cart") {
        val u = me()
        val p = store.product(id(0))
        if (store.enrolled(u, p)) fail(422, "Already purchased", "You already have this course")
        if (store.cart(u).any { it.productId == p.id }) fail(422, "Already in cart", "The course is already in your cart")
        store.cart(u) += CartItem(store.nextId(), p.id)
        mapOf("message" to "Added to cart")
    }
    on("DELETE", "products/{product_id}/remove_from_cart") {
        if (!store.cart(me()).removeAll { it.productId == id(0) }) fail(404, "Not in cart", "The course is not in your cart")
        mapOf("message" to "Removed from cart")
    }
    on("DELETE", "user/cart/clear") {
        store.cart(me()).clear()
        mapOf("message" to "Cart cleared")
    }
    on("POST", "products/{product_id}/coupons") {
        val u = me()
        val ci = store.cart(u).firstOrNull { it.id == qInt("cart_item_id", -1) && it.productId == id(0) }
            ?: fail(404, "Cart item not found")
        val code = query["coupon"]?.trim()
        if (code.isNullOrEmpty()) ci.couponId = null
        else {
            val c = store.seed.coupons.firstOrNull { it.code.equals(code, true) } ?: fail(404, "Invalid coupon", "The promo code is not valid")
            if ((parseTime(c.expirationDate) ?: Long.MAX_VALUE) < now()) fail(422, "Coupon expired", "The promo code has expired")
            if (c.productId != null && c.productId != ci.productId) fail(422, "Invalid coupon", "The promo code is not valid for this course")
            if (store.orders.any { o -> o.userId == u.id && o.items.any { it.couponId == c.id } }) fail(422, "Coupon used", "You have already used this promo code")
            ci.couponId = c.id
        }
        ok(cartLine(u, ci), if (ci.couponId == null) "Promo code removed" else "Promo code applied")
    }
    on("POST", "user/cart/checkout") {
        val u = me()
        val cart = store.cart(u)
        if (cart.isEmpty()) fail(422, "Cart is empty", "Your cart is empty")
        val method = body.str("payment", "method") ?: body.str("payment", "option", "value")
        if (method != "cash" && method != "fawry") fail(422, "Invalid payment method", "Choose a payment method")
        val lines = cart.map { OrderItem(it.id, it.productId, store.finalPrice(store.product(it.productId), store.coupon(it.couponId)), it.couponId) }
        val free = lines.all { it.amount == 0.0 }
        val id = store.nextId()
        val order = Order(id, u.id, lines, method, if (free) "paid" else "pending", if (method == "fawry" && !free) "EDU-$id" else null, now())
        store.orders += order
        cart.clear()
        lines.filter { it.amount == 0.0 }.forEach { store.enroll(u, store.product(it.productId)) }
        ok(checkoutJson(order, u), "Order ${order.id} placed")
    }
    on("POST", "payments/update_payment_status") {
        val u = me()
        val order = store.orders.firstOrNull { it.userId == u.id && it.merchantRefNum != null && it.merchantRefNum == body.str("merchantRefNum") }
            ?: fail(404, "Order not found")
        if (order.status != "paid") {
            val paid = body.str("statusCode") == "200" && body.str("orderStatus").equals("PAID", true) &&
                (body.str("paymentAmount")?.toDoubleOrNull() ?: 0.0) >= order.amount
            order.status = if (paid) "paid" else "unpaid"
            if (paid) order.items.forEach { store.enroll(u, store.product(it.productId)) }
        }
        ok(checkoutJson(order, u) + ("referenceNumber" to body.str("referenceNumber")), "Payment status updated")
    }
    on("GET", "orders") {
        val u = me()
        ok(store.orders.filter { it.userId == u.id }.reversed().flatMap { o ->
            o.items.map { lineJson(it.id, o.id, store.product(it.productId), it.amount, it.couponId, lineStatus(o, it)) }
        }.paged(7))
    }
}
