/*
 * Implements PaymentAPi by handing each call (cart loading, cart removal, countries, cities)
 * unchanged to a MockedPayment instance, so callers receive that object's Singles directly.
 */
package com.garratia.edugram.repos

import com.garratia.edugram.dataLayer.mocks.MockedPayment
import com.garratia.edugram.dataLayer.models.CartResponse
import com.garratia.edugram.dataLayer.remote.api.PaymentAPi

import io.reactivex.Single

class PaymentRepo: PaymentAPi {
    /**
     * Created on first use, so no MockedPayment exists until one of the four methods is called.
     */
    private val api: MockedPayment by lazy { MockedPayment() }
    override fun loadCart(): Single<CartResponse> {
        return api.loadCart()
    }

    override fun removeCart(id: Int): Single<Any> {
    return api.removeCart(id)
    }

    override fun loadCountries(): Single<List<String>> {
        return api.loadCountries()
    }

    override fun loadCities(): Single<List<String>> {
        return api.loadCities()
    }
}
