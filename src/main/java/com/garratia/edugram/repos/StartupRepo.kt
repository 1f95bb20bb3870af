/*
 * Implements StartupApi by delegating getLatestVersion to the implementation that ClientApi.getApi
 * builds for the same interface, and returns its Single unchanged.
 */
package com.garratia.edugram.repos

import com.garratia.edugram.dataLayer.api.StartupApi
import com.garratia.edugram.dataLayer.models.GenericResponse
import com.garratia.edugram.dataLayer.models.VersionConfigurations
import com.garratia.edugram.dataLayer.remote.apimanager.ClientApi

import io.reactivex.Single

class StartupRepo : StartupApi {
    /**
     * Built eagerly when the repo is constructed.
     */
    private var api: StartupApi = ClientApi.getApi(StartupApi::class.java)

    override fun getLatestVersion(): Single<GenericResponse<VersionConfigurations>> {
        return api.getLatestVersion()
    }

}
