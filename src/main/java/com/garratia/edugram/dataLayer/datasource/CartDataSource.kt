/*
 * Contract for reading the user's cart page by page and its tab badge count; CartLocalDataSource
 * implements it from the offline cache.
 */
package com.garratia.edugram.dataLayer.datasource

import com.garratia.edugram.dataLayer.models.CartCount
import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.UserCartResponse

import io.reactivex.Single

interface CartDataSource {
    fun loadCart(pageNumber: Int, size: Int): Single<UserCartResponse>
    fun getCartTabCountBadge(): Single<GenericResponse<CartCount>>
}
