/*
 * Forwards saved-list and order-list requests to the injected SavedListApi, returning its results
 * unchanged.
 */
package com.garratia.edugram.dataLayer.remote.remotedatasource

import com.garratia.edugram.dataLayer.datasource.SavedListDataSource
import com.garratia.edugram.dataLayer.remote.api.SavedListApi

class SavedListRemoteDataSource(private val savedListApi: SavedListApi) : SavedListDataSource {
    override fun showSavedList(number: Int, size: Int) = savedListApi.showSavedList(number, size)
    override fun showOrdersList(page: Int, size: Int) = savedListApi.showOrdersList(page, size)
    fun addCourseToSavedList(productId: Int) =
        savedListApi.addCourseToSavedList(productId)
    /**
     * Removal by product id here sits beside deletion by bookmark id below, so callers must pass
     * the kind of id each method expects.
     */
    fun removeCourseFromSavedList(productId: Int) =
        savedListApi.removeCourseFromSavedList(productId)
    fun deleteFromSavedList(bookmarkId: Int) =
        savedListApi.deleteFromSavedList(bookmarkId)
}
