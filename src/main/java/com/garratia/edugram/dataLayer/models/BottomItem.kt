/*
 * Holds one item's values; id and text are required, resID defaults to -1.
 */
package com.garratia.edugram.dataLayer.models

data class BottomItem(
    val id: Int,
    val resID: Int = -1,
    val text: String,
    val color: Int? = null,
    val showSelectMark: Boolean = false
)
