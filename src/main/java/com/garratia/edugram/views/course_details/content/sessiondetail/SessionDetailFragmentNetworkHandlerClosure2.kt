/*
 * Provides a new NetworkHandlerImpl on each call, as a no-argument factory function object.
 */
package com.garratia.edugram.views.course_details.content.sessiondetail

import com.garratia.edugram.util.NetworkHandlerImpl

internal object SessionDetailFragmentNetworkHandlerClosure2 : () -> NetworkHandlerImpl {
    override fun invoke(): NetworkHandlerImpl = NetworkHandlerImpl()
}
