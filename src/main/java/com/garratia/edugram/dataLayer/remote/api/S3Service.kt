/*
 * Uploads a request body with PUT to a URL given on each call and returns the raw response body.
 */
package com.garratia.edugram.dataLayer.remote.api

import io.reactivex.Single

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface S3Service {
    @PUT
    fun upload(@Url queryData: String,
               @Body filePart: RequestBody): Single<ResponseBody>
}
