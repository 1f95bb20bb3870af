/*
 * Declares the Retrofit endpoints for the saved list, the paged orders list, and adding or
 * removing products from the saved list. Each call returns an RxJava Single that emits the decoded
 * body once or signals an error.
 */
package com.garratia.edugram.dataLayer.remote.api

import com.garratia.edugram.dataLayer.models.OrdersList
import com.garratia.edugram.dataLayer.models.SavedResponse
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SavedListApi {

    /**
     * Paging is sent as the query parameters page_number and page_size.
     */
    @GET("user/saved-list")
    fun showSavedList(@Query("page_number") page: Int, @Query("page_size") pageSize: Int): Single<SavedResponse>

    @GET("orders")
    fun showOrdersList(@Query("page_number") page: Int, @Query("page_size") pageSize: Int) : Single<OrdersList>

    /**
     * The ids value fills the single bookmark_id path segment, so this removes an entry by
     * bookmark id. The two calls below add or remove by product id instead.
     */
    @DELETE("user/saved-list/{bookmark_id}")
    fun deleteFromSavedList(@Path("bookmark_id") ids: Int): Single<Any>

    /**
     * The POST has no body, and typing the result as Any leaves the reply uninspected.
     */
    @POST("products/{product_id}/add-to-my-saved-list")
    fun addCourseToSavedList(
        @Path("product_id") product_id: Int
    ): Single<Any>

    @DELETE("products/{product_id}/remove_from-my-saved-list")
    fun removeCourseFromSavedList(
        @Path("product_id") product_id: Int
    ): Single<Any>

}
