/*
 * Declares unannotated lookups for the cart, cities and countries, plus cart removal by id, each
 * returning a Single.
 */
package com.garratia.edugram.dataLayer.remote.api

import com.garratia.edugram.dataLayer.models.CartResponse

import io.reactivex.Single

interface PaymentAPi {
    fun loadCart(): Single<CartResponse>
    fun loadCities(): Single<List<String>>
    fun loadCountries(): Single<List<String>>
    fun removeCart(id: Int): Single<Any>
}
