/*
 * Retrofit endpoint that fetches the system configuration, including version data, wrapped in
 * GenericResponse as an RxJava Single.
 */
package com.garratia.edugram.dataLayer.api

import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.VersionConfigurations

import io.reactivex.Single

import retrofit2.http.GET

interface StartupApi {
    @GET("get_system_configuration")
    fun getLatestVersion(): Single<GenericResponse<VersionConfigurations>>
}
