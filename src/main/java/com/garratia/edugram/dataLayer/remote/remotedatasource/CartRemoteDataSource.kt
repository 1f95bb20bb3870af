/*
 * Passes every cart request straight to the CartApi it is built with, adding no checks, caching or
 * error handling, and returns the API call's result unchanged.
 */
package com.garratia.edugram.dataLayer.remote.remotedatasource

import com.garratia.edugram.dataLayer.datasource.CartDataSource
import com.garratia.edugram.dataLayer.models.CheckoutRequest
import com.garratia.edugram.dataLayer.models.CheckoutResponse
import com.garratia.edugram.dataLayer.remote.api.CartApi

class CartRemoteDataSource(private var cartListApi: CartApi) : CartDataSource {
    override fun loadCart(number: Int, size: Int) = cartListApi.loadCart(number, size)
    override fun getCartTabCountBadge() = cartListApi.getCartTabCountBadge()

    /**
     * The cart-changing calls from here down are not overrides, so callers must hold a
     * CartRemoteDataSource rather than a CartDataSource to reach them.
     */
    fun addCart(product_id: Int) = cartListApi.addCart(product_id)
    fun removeCart(product_id: Int) = cartListApi.removeCart(product_id)
    fun clearCart() = cartListApi.clearCart()
    fun updatePaymentStatus(request: CheckoutResponse) = cartListApi.updatePaymentStatus(request)
    fun checkout(request: CheckoutRequest) = cartListApi.checkout(request)
    fun applyPromoCode(productId: Int, cartItemId: Int, promoCode: String?) = cartListApi.applyPromoCode(productId, cartItemId, promoCode)
}
