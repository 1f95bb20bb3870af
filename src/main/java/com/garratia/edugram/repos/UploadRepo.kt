/*
 * Handles file uploads in two steps. First, requestPresignedUrls asks the UploadApi from ClientApi
 * for presigned data. Then upload sends a request body to that data's presignedUrl through a
 * separate Retrofit S3Service. That second client carries ClientApi's logging interceptor and zero
 * timeouts, which OkHttp treats as no limit, so large bodies are never cut off by a timer.
 */
package com.garratia.edugram.repos

import com.garratia.edugram.dataLayer.models.PresignedData
import com.garratia.edugram.dataLayer.models.PresignedRequestBody
import com.garratia.edugram.dataLayer.models.PresignedRequestResponse
import com.garratia.edugram.dataLayer.remote.api.S3Service
import com.garratia.edugram.dataLayer.remote.api.UploadApi
import com.garratia.edugram.dataLayer.remote.apimanager.ClientApi
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UploadRepo {

    /**
     * Resolved through ClientApi on first use only.
     */
    private val uploadApi: UploadApi by lazy {ClientApi.getApi(UploadApi::class.java)}

    fun requestPresignedUrls(body: PresignedRequestBody): Single<PresignedRequestResponse>{
        return uploadApi.requestPresignedUrls(body)
    }

    fun upload(data: PresignedData, avatarBody: RequestBody): Single<ResponseBody> {
        // A null presignedUrl becomes an empty string instead of throwing here.
        val url = data.presignedUrl ?: ""
        val i = url.lastIndexOf("/")
        val baseUrl = url.substring(0, i + 1)
        val documentUrl = url.substring(i + 1)
        // A new Retrofit and OkHttpClient are built on every upload call, so no connection pool or
        // settings are shared between uploads or with ClientApi's own client.
        val s3Service = Retrofit.Builder()
            .baseUrl("https://api.learning-backend.example/api/v1/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(OkHttpClient.Builder()
                .addInterceptor(ClientApi.LOGGING_INTERCEPTOR)
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .callTimeout(0, TimeUnit.SECONDS)
                .connectTimeout(0, TimeUnit.SECONDS).build())
            .build()
            .create(S3Service::class.java)
        // The full presigned URL is passed, so it replaces the base URL for this call
        return s3Service.upload(url, avatarBody)
    }
}
