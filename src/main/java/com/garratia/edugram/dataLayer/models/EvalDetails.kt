/*
 * Holds one evaluation's status, grade and feedback; every field is nullable and defaults to null.
 */
package com.garratia.edugram.dataLayer.models

data class EvalDetails(
    val status:ValuedItem? = null,
    val grade:String? = null,
    val feedback:String? = null
)
