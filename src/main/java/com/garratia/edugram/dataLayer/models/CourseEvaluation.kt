/*
 * Holds one evaluation entry whose score defaults to 0 and id to 0.
 */
package com.garratia.edugram.dataLayer.models

data class CourseEvaluation(
    val title: String?=null,
    val numStr: String?=null,
    val score: Int?=0,
    val id: Int = 0,
    val feedBack: String? = null
)
