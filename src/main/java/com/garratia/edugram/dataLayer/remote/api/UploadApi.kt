/*
 * Requests presigned upload URLs by POSTing a PresignedRequestBody, serialized by the configured
 * converter, and emits the PresignedRequestResponse once through an RxJava Single.
 */
package com.garratia.edugram.dataLayer.remote.api

import com.garratia.edugram.dataLayer.models.PresignedRequestBody
import com.garratia.edugram.dataLayer.models.PresignedRequestResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface UploadApi {
    @POST("presigned_url")
    fun requestPresignedUrls(@Body body: PresignedRequestBody): Single<PresignedRequestResponse>
}
