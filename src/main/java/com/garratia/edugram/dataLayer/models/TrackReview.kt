package com.garratia.edugram.dataLayer.models

// Review Item
data class TrackReview(
    val userName: String? = null,
    val userLogoUrl: String? = null,
    val date: String? = null,
    val rate: Double? = null,
    val review: String? = null
)
