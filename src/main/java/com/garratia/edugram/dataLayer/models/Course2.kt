/*
 * Models a course whose nullable fields default to sample price, mode, type and profile values
 * when omitted.
 */
package com.garratia.edugram.dataLayer.models

import com.garratia.edugram.util.AppConstants

data class Course2(
    val id: Int = 0,
    val title: String? = null,
    val price: Double? = 5000.0,
    val priceAfter: Double? = null,
    val mode : Int? = AppConstants.MODE_JOINED,
    val type: Int? = 2,
    val profile: String? =  "https://media.example/images/profile-photo-200.jpg"
    ){
    /**
     * True only when mode equals MODE_GUEST; a null mode or the default MODE_JOINED gives false.
     */
    fun isGuest(): Boolean = this.mode != null && this.mode == AppConstants.MODE_GUEST

}
