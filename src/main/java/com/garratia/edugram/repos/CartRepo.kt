/*
 * Supplies cart data through two cache-then-network properties and forwards cart edits, checkout
 * and promo codes to the remote source. loadCart and getCartTabCountBadge each reassign a lateinit
 * Single. It is first set to the local source. If the device is online at that moment, it is then
 * replaced by a remote Single whose map writes the result back to the local cache. Callers must
 * run the loader before reading its property, and must read the property again after each call,
 * because the field is replaced rather than emitted into.
 */
package com.garratia.edugram.repos

import com.garratia.edugram.dataLayer.local.localdatasource.CartLocalDataSource
import com.garratia.edugram.dataLayer.models.CartCount
import com.garratia.edugram.dataLayer.models.CheckoutRequest
import com.garratia.edugram.dataLayer.models.CheckoutResponse
import com.garratia.edugram.dataLayer.models.FawryStatusResponse
import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.PromoCodeCartItemResponse
import com.garratia.edugram.dataLayer.models.UserCartResponse
import com.garratia.edugram.dataLayer.remote.apimanager.ClientApi
import com.garratia.edugram.dataLayer.remote.remotedatasource.CartRemoteDataSource
import com.garratia.edugram.util.NetworkHandlerImpl
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CartRepo(
    private val remoteDataSource: CartRemoteDataSource,
    private val localDataSource: CartLocalDataSource,
    private val networkHandler: NetworkHandlerImpl
) {

    /**
     * Reading this before loadCart has run throws UninitializedPropertyAccessException.
     */
    lateinit var cartObservable: Single<UserCartResponse>
    lateinit var cartTabCountBadgeObservable: Single<GenericResponse<CartCount>>

    fun loadCart(pageNumber: Int, size: Int) {
        cartObservable = localDataSource.loadCart(pageNumber, size)
        // Connectivity is checked when loadCart runs, not when the Single is subscribed.
        if (networkHandler.isOnline())

            cartObservable = remoteDataSource.loadCart(pageNumber, size)
                .subscribeOn(Schedulers.io()).map {
                    // Only page 1 is cached. Online, loadCart(2, 10) returns the remote page but
                    // leaves the local copy holding page 1. Offline, the same call asks the local
                    // source for page 2.
                    if (pageNumber == 1) localDataSource.cacheCart(it)
                    it
                }
    }

    fun addCart(product_id: Int): Single<Any> {
        return remoteDataSource.addCart(product_id)
    }

    fun removeCart(product_id: Int): Single<Any> {
        return remoteDataSource.removeCart(product_id)
    }

    fun clearCart(): Single<Any> {
        return remoteDataSource.clearCart()
    }

    fun checkout(request: CheckoutRequest): Single<GenericResponse<CheckoutResponse>> {
        return remoteDataSource.checkout(request)
    }

    fun getCartTabCountBadge() {
        cartTabCountBadgeObservable = localDataSource.getCartTabCountBadge()

        if (networkHandler.isOnline())
            cartTabCountBadgeObservable = remoteDataSource.getCartTabCountBadge()
                .subscribeOn(Schedulers.io()).map {
                    localDataSource.cacheCartTabCountBadge(it)
                    it
                }
    }

    fun getFawryPaymentStatus(
        code: String?, refNumber: String?, signature: String?
    ): Single<FawryStatusResponse> {
        // Goes through ClientApi.getFawryApi() instead of remoteDataSource, so this call bypasses
        // the injected data source.
        return ClientApi.getFawryApi().getFawryPaymentStatus(code, refNumber, signature)
    }

    fun updatePaymentStatus(request: CheckoutResponse): Single<GenericResponse<CheckoutResponse>> {
        return remoteDataSource.updatePaymentStatus(request)
    }

    fun applyPromoCode(productId: Int, cartItemId: Int, promoCode: String?): Single<PromoCodeCartItemResponse>{
        return remoteDataSource.applyPromoCode(productId, cartItemId, promoCode)
    }
}
