/*
 * Represents one bookmark record that links a user_id to a product_id, with the full EachProduct
 * nested under product; every field is nullable and defaults to null.
 */
package com.garratia.edugram.dataLayer.models

import com.google.gson.annotations.SerializedName

data class EachSavedProduct(@SerializedName("user_bookmarked_product_id") var user_bookmarked_product_id : Int? = null,
                            @SerializedName("user_id") var user_id : Int? = null,
                            @SerializedName("product_id") var product_id : Int? = null,
                            @SerializedName("product") var product : EachProduct? = null)
