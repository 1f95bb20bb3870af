/*
 * Holds one track's display fields, every one kept as a plain string.
 */
package com.garratia.edugram.dataLayer.models

data class Track (
    val name: String,
        val level: String,
    val online: String,
    val startDate: String,
    val price: String,
    val likes: String,
    val notes: String,
    val rate: String
)
