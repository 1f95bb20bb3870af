/*
 * Track with an id, nullable title and prices; price defaults to 5000.0, mode and type to app
 * constants.
 */
package com.garratia.edugram.dataLayer.models

import com.garratia.edugram.util.AppConstants

data class Track2(
    val id: Int = 0,
    val title: String? = null,
    val price: Double? = 5000.0,
    val priceAfter: Double? = null,
    val mode: Int? = AppConstants.MODE_JOINED,
    val type: Int? = AppConstants.COURSE_TYPE_ONLINE
){
    /**
     * Always false, whatever the constructor values are.
     */
    val isGuest:Boolean
        get() = false
}
