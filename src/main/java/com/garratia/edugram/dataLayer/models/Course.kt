/*
 * Holds one course's display fields, all plain strings except level, a ValuedItem.
 */
package com.garratia.edugram.dataLayer.models

data class Course(
    val imageUrl: String,
    val name: String,
    val level: ValuedItem,
    val online: String,
    val startDate: String,
    val price: String,
    val likes: String,
    val notes: String,
    val rate: String,

)
