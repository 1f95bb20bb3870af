/*
 * Holds one graded quiz entry; every field is nullable, and all but state default to placeholder
 * values.
 */
package com.garratia.edugram.dataLayer.models

data class GradedQuizz(
    val title: String? = "Lorem Ipsume",
    val url: String? = "https://media.example/placeholder.jpg",
    val webUrl: String? = "http://www.google.com",
    val studentName: String? = "AAASAQ",
    val state: String? = null,
    val grade: Int? = 100
)
