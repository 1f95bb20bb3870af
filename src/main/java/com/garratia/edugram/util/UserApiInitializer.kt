/*
 * A function object that returns the UserApi obtained from ClientApi.getApi on each invocation, so
 * it can be passed wherever a () -> UserApi factory is expected.
 */
package com.garratia.edugram.util

import com.garratia.edugram.dataLayer.remote.api.UserApi
import com.garratia.edugram.dataLayer.remote.apimanager.ClientApi

object UserApiInitializer : () -> UserApi {
    override fun invoke(): UserApi {
        return ClientApi.getApi(UserApi::class.java)
    }
}
