package com.garratia.edugram.dataLayer.models

data class AppEvent<T>(
    val imageUrl: String,
    val name: String,
    val date: String,
    val startTime: String,
    val endTime: String,
    val address: String
)
