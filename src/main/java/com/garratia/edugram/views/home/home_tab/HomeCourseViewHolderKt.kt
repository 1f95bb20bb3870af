/*
 * Holds the tag carried in the "more" click pair sent from course-section rows.
 */
@file:JvmName("HomeCourseViewHolderKt")

package com.garratia.edugram.views.home.home_tab

const val MORE_CLICKED = 1000
