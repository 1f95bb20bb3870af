/*
 * Plain value holding an article's image URL, name and date, all required.
 */
package com.garratia.edugram.dataLayer.models

data class Article (
    val imageUrl:String,
    val name:String,
    val date:String
)
