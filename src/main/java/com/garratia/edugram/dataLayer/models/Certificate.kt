/*
 * Three certificate values, all nullable, defaulting to null, named in snake case.
 */
package com.garratia.edugram.dataLayer.models

data class Certificate (
    val certificate_id: Int? = null ,
    val description: String? = null ,
    val image_url: String? = null
)
