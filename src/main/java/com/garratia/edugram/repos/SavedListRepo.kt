/*
 * Picks the source for paged saved-course and order lists. Each show call first points its Single
 * field at local data. If the network handler reports online, it then replaces that field with a
 * remote Single that runs on the IO scheduler and caches page 1 locally as it passes through.
 * Adding, removing and deleting entries go straight to the remote source.
 */
package com.garratia.edugram.repos

import com.garratia.edugram.dataLayer.local.localdatasource.SavedListLocalDataSource
import com.garratia.edugram.dataLayer.models.OrdersList
import com.garratia.edugram.dataLayer.models.SavedResponse
import com.garratia.edugram.dataLayer.remote.remotedatasource.SavedListRemoteDataSource
import com.garratia.edugram.util.NetworkHandlerImpl

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SavedListRepo(
    private val remoteDataSource: SavedListRemoteDataSource,
    private val localDataSource: SavedListLocalDataSource,
    private val networkHandler: NetworkHandlerImpl
) {

    /**
     * Left uninitialized until showSavedList runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var savedListObservable: Single<SavedResponse>

    lateinit var ordersListObservable:Single<OrdersList>

    fun addCourseToSavedList(productId:Int)=remoteDataSource.addCourseToSavedList(productId)

    fun removeCourseFromSavedList(productId:Int)=remoteDataSource.removeCourseFromSavedList(productId)

    /**
     * Only assembles the Single. Nothing is fetched or cached until a caller subscribes to
     * savedListObservable.
     */
    fun showSavedList(pageNumber: Int, size: Int) {
        savedListObservable = localDataSource.showSavedList(pageNumber, size)
        if (networkHandler.isOnline()) {
            savedListObservable = remoteDataSource.showSavedList(pageNumber, size)
                .subscribeOn(Schedulers.io()).map {
                    // Only the first page refreshes the cache. For example, pageNumber 2 passes
                    // through without touching local storage.
                    if (pageNumber == 1) {
                        localDataSource.cacheSavedList(it)
                    }
                    return@map it
                }
        }
    }

    fun showOrdersList(pageNumber: Int, size: Int) {
        ordersListObservable = localDataSource.showOrdersList(pageNumber, size)
        if (networkHandler.isOnline()) {
            ordersListObservable = remoteDataSource.showOrdersList(pageNumber, size)
                .subscribeOn(Schedulers.io()).map {
                    if(pageNumber==1){
                    localDataSource.cacheOrdersList(it)
                }
                    return@map it
                }
        }
    }

    fun deleteFromSavedList(bookmarkId:Int)=
        remoteDataSource.deleteFromSavedList(bookmarkId)

}
