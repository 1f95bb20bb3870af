/*
 * Returns the activity's default view-model factory each time it is called, so the platform's
 * standard factory builds the requested view models.
 */
package com.garratia.edugram.views.course_details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class CourseDetailActivitySpecialInlinedViewModelsDefaultClosure3(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
