/*
 * Keeps an offline copy of the first page of the saved list and the orders list for the current
 * user. Cached entries are JSON strings stored by the caching DAO under a pair of user id and
 * endpoint URL. The cache methods serialize a response and write it under a key, and the show
 * methods read the same key back and deserialize it. Writes run on the IO scheduler without
 * waiting, and their subscriptions are collected in the disposable bag.
 */
package com.garratia.edugram.dataLayer.local.localdatasource

import com.garratia.edugram.dataLayer.datasource.SavedListDataSource
import com.garratia.edugram.dataLayer.local.daos.CachingDao
import com.garratia.edugram.dataLayer.local.entities.OfflineModeResponse
import com.garratia.edugram.dataLayer.models.OrdersList
import com.garratia.edugram.dataLayer.models.SavedResponse
import com.garratia.edugram.util.GsonUtils
import com.garratia.edugram.util.IdResources
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.addToBag

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SavedListLocalDataSource(
        private val cachingDao: CachingDao,
        private val idResources: IdResources,
        private val bag: CompositeDisposable = CompositeDisposable()
) : SavedListDataSource {

    /**
     * Read once when the instance is built, and -1 when no user is stored, so every read and write
     * of this instance uses that one value as the user part of the key.
     */
    private val userId: Int = SharedPreferencesManager.user?.userId ?: -1

    override fun showSavedList(pageNumber: Int, size: Int): Single<SavedResponse> {
        // Only the first page is kept in the offline cache
        val savedListObservable =
                if(pageNumber <= 1) {
                    // Uses the same URL key that cacheSavedList writes, so a missing row means
                    // nothing was cached for this user.
                    cachingDao.getResponse(userId, idResources.getSavedListUrl())
                            .subscribeOn(Schedulers.io())
                            .map { GsonUtils.deserializeFromJSON(it, SavedResponse::class.java) }
                } else {
                    // Any page after the first yields an empty Maybe, which toSingle below turns
                    // into an error rather than an empty result.
                    Maybe.empty()
                }

        // An empty Maybe, from page 2 or later or from no cached row, makes the Single fail with
        // NoSuchElementException, and size never affects the result.
        return savedListObservable.toSingle()
    }

    override fun showOrdersList(pageNumber: Int, size: Int): Single<OrdersList> {
        // Only the first page is kept in the offline cache
        val orderListObservable =
                if(pageNumber <= 1) {
                    cachingDao.getResponse(userId, idResources.getOrdersListUrl())
                            .subscribeOn(Schedulers.io())
                            .map { GsonUtils.deserializeFromJSON(it, OrdersList::class.java) }
                } else {
                    Maybe.empty()
                }

        return orderListObservable.toSingle()
    }

    fun cacheSavedList(savedList: SavedResponse) {
        // Writes in the background and returns at once, so a showSavedList call made straight
        // after may still miss the new entry.
        cachingDao.cacheResponse(OfflineModeResponse(userId, idResources.getSavedListUrl(), GsonUtils.serializeToJson(savedList)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe().addToBag(bag)
    }

    fun cacheOrdersList(orderList: OrdersList) {
        cachingDao.cacheResponse(OfflineModeResponse(userId, idResources.getOrdersListUrl(), GsonUtils.serializeToJson(orderList)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe().addToBag(bag)
    }
}
