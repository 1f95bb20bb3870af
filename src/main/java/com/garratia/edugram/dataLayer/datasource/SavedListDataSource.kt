/*
 * Contract for paged reads of the saved list and the orders list, each page chosen by pageNumber
 * and size.
 */
package com.garratia.edugram.dataLayer.datasource

import com.garratia.edugram.dataLayer.models.OrdersList
import com.garratia.edugram.dataLayer.models.SavedResponse

import io.reactivex.Single

interface SavedListDataSource {

    fun showSavedList(pageNumber:Int, size:Int):Single<SavedResponse>
    fun showOrdersList(pageNumber: Int, size: Int): Single<OrdersList>

}
