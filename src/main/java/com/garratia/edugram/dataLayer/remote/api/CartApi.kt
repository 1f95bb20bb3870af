/*
 * Declares the Retrofit calls for the user's cart and checkout: adding, removing and clearing
 * items, paging the cart, reading its badge count, applying coupons, checking out and updating
 * payment status. Each call returns an RxJava Single that emits one decoded response or an error.
 */
package com.garratia.edugram.dataLayer.remote.api

import com.garratia.edugram.dataLayer.models.CartCount
import com.garratia.edugram.dataLayer.models.CheckoutRequest
import com.garratia.edugram.dataLayer.models.CheckoutResponse
import com.garratia.edugram.dataLayer.models.FawryStatusResponse
import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.PromoCodeCartItemResponse
import com.garratia.edugram.dataLayer.models.UserCartResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CartApi {
    /**
     * productId fills the path, while cartItemId and coupon are sent as query parameters; a null
     * promoCode leaves coupon out of the URL.
     */
    @POST("products/{product_id}/coupons")
    fun applyPromoCode(
            @Path(value = "product_id") productId: Int,
            @Query(value = "cart_item_id") cartItemId: Int,
            @Query(value = "coupon") promoCode: String?): Single<PromoCodeCartItemResponse>

    @GET("user/cart")
    fun loadCart(@Query("page_number") page: Int, @Query("page_size") pageSize: Int): Single<UserCartResponse>

    @DELETE("user/cart/clear")
    fun clearCart(): Single<Any>

    @POST("products/{product_id}/add_to_cart")
    fun addCart(@Path(value = "product_id") courseId: Int): Single<Any>

    @DELETE("products/{product_id}/remove_from_cart")
    fun removeCart(@Path(value = "product_id") courseId: Int): Single<Any>

    @GET("user/cart/count")
    fun getCartTabCountBadge() : Single<GenericResponse<CartCount>>

    /**
     * The CheckoutResponse type decoded here is also the body type that updatePaymentStatus sends.
     */
    @POST("user/cart/checkout")
    fun checkout(@Body request: CheckoutRequest) : Single<GenericResponse<CheckoutResponse>>

    @POST("payments/update_payment_status")
    fun updatePaymentStatus(@Body request: CheckoutResponse) : Single<GenericResponse<CheckoutResponse>>

    /**
     * All three values use encoded = true, so Retrofit inserts them as given and the caller must
     * percent-encode them; a null value drops its parameter from the URL.
     */
    @GET("ECommerceWeb/Fawry/payments/status")
    fun getFawryPaymentStatus(@Query(value="merchantCode", encoded = true) code: String?,
                             @Query(value="merchantRefNumber", encoded = true) refNumber: String?,
                                 @Query(value="signature", encoded = true) signature: String? )
    : Single<FawryStatusResponse>
}
