/*
 * Stands in for PaymentAPi, serving cart items, countries and cities from one lazily built
 * DataSet, each wrapped in a Single.
 */
package com.garratia.edugram.dataLayer.mocks

import com.garratia.edugram.dataLayer.models.CartResponse
import com.garratia.edugram.dataLayer.remote.api.PaymentAPi
import io.reactivex.Single

class MockedPayment : PaymentAPi {
    private val dataSet: DataSet by lazy {
        DataSet()
    }

    override fun loadCart(): Single<CartResponse> {
        return Single.just(CartResponse(dataSet.cartItems))
    }

    override fun removeCart(id: Int): Single<Any> {
        // Reports success with a placeholder object and ignores id, so later loadCart results stay
        // the same.
        return Single.just(Any())
    }

    override fun loadCountries(): Single<List<String>> {
        return Single.just(dataSet.countries)
    }

    override fun loadCities(): Single<List<String>> {
        return Single.just(dataSet.cities)
    }
}
