/*
 * Request body that nests the user fields under "user" and an optional device under "device".
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class Sign(
  @SerializedName(value = "user")
  var signUser: SignBody,

  @SerializedName(value = "device")
  var device: Device? = null
)
