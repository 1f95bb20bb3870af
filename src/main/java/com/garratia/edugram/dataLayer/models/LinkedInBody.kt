/*
 * Gson request body nesting a Device and LinkedIn credentials under the keys device and linkedin.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class LinkedInBody(

    @SerializedName("device")
    var device: Device,
    @SerializedName("linkedin")
    var Google:LinkedIn ) {



}
