/*
 * Adds the shown course's product to the cart; if no course detail is loaded, it sends product id
 * 0.
 */
package com.garratia.edugram.views.course_details

internal class CourseDetailActivityOnCreateClosure2x1(private val activity: CourseDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.addToCartRequest(activity.sharedViewModel.dataCourseDetail?.product_id ?: 0)
    }
}
