/*
 * Holds one pending quiz entry; all fields are nullable, with non-null defaults for title, url,
 * studentName and grade.
 */
package com.garratia.edugram.dataLayer.models

data class PendingQuizz(
        val title: String? = "Lore Ipsum Lore Ipsum Lore Ipsum Lore Ipsum ",
        val url: String? = "https://media.example/profile-photo.jpg",
        val webUrl: String? = null,
        val studentName: String? = "Ahmed",
        val state: String? = null,
        val grade: Int? = 100,
)
