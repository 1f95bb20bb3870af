package com.garratia.edugram.views.course_details.about

private const val TAG = "CourseAboutFragment"
