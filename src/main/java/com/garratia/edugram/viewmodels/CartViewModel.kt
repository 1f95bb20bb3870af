/*
 * Forwards cart calls to the app container's cart repository and passes the repository's reactive
 * results back. Adding to the cart, checkout and payment-status updates log an analytics event
 * inside `map`, so nothing is logged when the upstream errors. Checkout and payment-status results
 * are reduced to their `data` field.
 */
package com.garratia.edugram.viewmodels

import androidx.lifecycle.ViewModel

import com.garratia.edugram.dataLayer.models.CheckoutRequest
import com.garratia.edugram.dataLayer.models.CheckoutResponse
import com.garratia.edugram.dataLayer.models.FawryCredentials
import com.garratia.edugram.util.EventType
import com.garratia.edugram.util.Logger
import com.garratia.edugram.util.MyApplication

class CartViewModel: ViewModel() {

    private val repoCart = MyApplication.appContainer.cartRepo

    /**
     * A getter rather than a stored value, so each read returns the repository's current
     * observable.
     */
    val cartObservable get() = repoCart.cartObservable

    val cartTabCountBadgeObservable get() = repoCart.cartTabCountBadgeObservable

    /**
     * The same container `bag` is cleared by `CourseDetailsViewModel.onCleared`, so clearing
     * either view model empties it for both.
     */
    override fun onCleared() {
        super.onCleared()
        MyApplication.appContainer.bag.clear()
    }

    fun loadCart(page:Int,pageSize:Int)= repoCart.loadCart(page, pageSize)

    /**
     * Logs an AddToCart event with the product id for each emitted result and passes the result
     * through unchanged.
     */
    fun addCart(productId:Int) = repoCart.addCart(productId).map {
        Logger.logEventToFirebaseAnalytics(EventType.AddToCart() to productId)
        it
    }

    // second value marks the kind of removal: 1 for a single item, 2 for the whole cart
    fun removeCart( productId:Int) = repoCart.removeCart( productId).map { Pair(it,1) }

    fun clearCart()= repoCart.clearCart().map { Pair(it,2) }

    /**
     * Every successful checkout logs Checkout. Purchase is also logged only when the payment
     * method is exactly "cash"; a null payment or any other method logs Checkout alone.
     */
    fun checkout(checkoutRequest: CheckoutRequest) = repoCart.checkout(checkoutRequest).map {

        Logger.logEventToFirebaseAnalytics(EventType.Checkout() to null)

        if (checkoutRequest.payment?.method == "cash") {
            Logger.logEventToFirebaseAnalytics(EventType.Purchase() to null)
        }

        it.data
    }

    /**
     * Logs Purchase once the repository confirms the payment-status update, then emits only the
     * response's `data`.
     */
    fun updatePaymentStatus(checkoutRequest: CheckoutResponse) = repoCart.updatePaymentStatus(checkoutRequest).map {
        Logger.logEventToFirebaseAnalytics(EventType.Purchase() to null)
        it.data
    }

    /**
     * Unpacks the credentials into the three fields the repository call takes.
     */
    fun getFawryPaymentStatus(fawryCredentials: FawryCredentials) =
        repoCart.getFawryPaymentStatus(fawryCredentials.merchantCode, fawryCredentials.merchantRefNumber,fawryCredentials.signature)

    fun getCartTabCountBadge() = repoCart.getCartTabCountBadge()

    fun applyPromoCode(productId: Int, cartItemId: Int, promoCode: String?) = repoCart.applyPromoCode(productId, cartItemId, promoCode)

}
