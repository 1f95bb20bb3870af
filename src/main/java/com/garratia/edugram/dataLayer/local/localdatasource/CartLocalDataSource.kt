/*
 * Serves the cart and the cart badge from JSON responses cached in Room, and stores fresh ones for
 * later offline reads. A read looks up the row for the current user id and the endpoint URL from
 * IdResources, then deserializes it with GsonUtils on the IO scheduler. A write serializes the
 * object and replaces the row under that same key. When no row exists, the returned Single fails
 * rather than emitting, so callers must handle that error.
 */
package com.garratia.edugram.dataLayer.local.localdatasource

import com.google.gson.reflect.TypeToken
import com.garratia.edugram.dataLayer.datasource.CartDataSource
import com.garratia.edugram.dataLayer.local.daos.CachingDao
import com.garratia.edugram.dataLayer.local.entities.OfflineModeResponse
import com.garratia.edugram.dataLayer.models.CartCount
import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.UserCartResponse
import com.garratia.edugram.util.GsonUtils
import com.garratia.edugram.util.IdResources
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.addToBag

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CartLocalDataSource constructor(
    private val cachingDao: CachingDao,
    private val idResources: IdResources,
    private val bag: CompositeDisposable = CompositeDisposable()
) : CartDataSource {
    /**
     * Read once at construction; when no user is stored it is -1, and rows are then keyed under
     * -1.
     */
    private val userId = SharedPreferencesManager.user?.userId ?: -1

    override fun loadCart(pageNumber: Int, size: Int): Single<UserCartResponse> {
        // Only the first page is cached
        return if (pageNumber > 1) {
            // Only pageNumber 1 or less maps to a cache row. Page 2 or higher gives an empty
            // Maybe, which toSingle turns into a NoSuchElementException error.
            Maybe.empty()
        } else {
            cachingDao.getResponse(userId, idResources.getCartUrl())
                .subscribeOn(Schedulers.io())
                .map {
                    GsonUtils.deserializeFromJSON(it, UserCartResponse::class.java)
                }
        }.toSingle()
    }

    override fun getCartTabCountBadge(): Single<GenericResponse<CartCount>> {
        return cachingDao.getResponse(userId, idResources.getCartTabCountBadgeUrl())
            .subscribeOn(Schedulers.io())
            .map {
                GsonUtils.deserializeFromJSON(
                    it,
                    object : TypeToken<GenericResponse<CartCount>>() {}
                )
            }
            .toSingle()
    }

    /**
     * The write is fire-and-forget: it runs on the IO scheduler and its subscription is kept in
     * bag. Any cart page stored here overwrites whatever was cached for the cart URL.
     */
    fun cacheCart(userCart: UserCartResponse) {
        cachingDao.cacheResponse(
            OfflineModeResponse(
                userId,
                idResources.getCartUrl(),
                GsonUtils.serializeToJson(userCart)
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe().addToBag(bag)
    }

    fun cacheCartTabCountBadge(obj: GenericResponse<CartCount>) {
        cachingDao.cacheResponse(
            OfflineModeResponse(
                userId,
                idResources.getCartTabCountBadgeUrl(),
                GsonUtils.serializeToJson(obj)
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe().addToBag(bag)
    }
}
