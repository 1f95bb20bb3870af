/*
 * Holds one saved course entry for display; every field has a sample default, so a no-argument
 * instance is filled in.
 */
package com.garratia.edugram.dataLayer.models

data class SavedItem(
    val id: Int = 0,
    val imageUrl: String? = "https://media.example/images/profile-photo-200.jpg",
    val name: String? = "Android development Part II ",
    val level: String? = "Advanced",
    val likes: Double? = 15.2,
    val notes: Double? = 695.6,
    val rate: Double? = 4.3
)
