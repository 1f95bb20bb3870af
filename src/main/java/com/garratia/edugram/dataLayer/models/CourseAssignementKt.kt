/*
 * Declares one package-level string, the default for every assignment link property.
 */
package com.garratia.edugram.dataLayer.models

val link="https://koenig-media.raywenderlich.com/uploads/2018/08/RW_Kotlin_Cheatsheet_1_0.pdf"
