/*
 * Row model for one language; only isSelected == true counts as selected.
 */
package com.garratia.edugram.views.settings.language

data class LanguageItem(
    val id: String,
    val name: String = "",
    var isSelected: Boolean? = false
)
