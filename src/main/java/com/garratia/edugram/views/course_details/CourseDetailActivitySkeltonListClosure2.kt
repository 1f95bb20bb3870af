/*
 * Supplies a new, empty, mutable list of skeleton loading screens on every call, so callers never
 * share one list.
 */
package com.garratia.edugram.views.course_details

import com.ethanhua.skeleton.SkeletonScreen

import java.util.ArrayList

internal object CourseDetailActivitySkeltonListClosure2 : () -> ArrayList<SkeletonScreen> {
    override fun invoke(): ArrayList<SkeletonScreen> {
        return arrayListOf()
    }
}
