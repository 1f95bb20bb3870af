package com.garratia.edugram.dataLayer.models

// Main Container
data class TrackReviews(
    val data: List<TrackReview>? = null
)
