/*
 * Bundle key for the bottom sheet's JSON-serialized option list.
 */
@file:JvmName("BaseBottomSheetListFragmentKt")

package com.garratia.edugram.views.custom

const val OPTIONS = "options"
