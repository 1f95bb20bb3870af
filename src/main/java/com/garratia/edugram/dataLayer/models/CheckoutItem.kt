/*
 * A line item that Gson maps from JSON and that Java serialization can write; only id is renamed,
 * reading from the JSON key itemId.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

 data class CheckoutItem (
    @SerializedName("itemId")
    var id: Int? = null,
    var description : String? = null,
    var price: Int? = null,
    var quantity: Int? = null,
) : Serializable
