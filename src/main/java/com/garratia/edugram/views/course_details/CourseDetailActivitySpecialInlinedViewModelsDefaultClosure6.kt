/*
 * Gives the activity's view-model store on each call, which ties the view models looked up through
 * it to this activity.
 */
package com.garratia.edugram.views.course_details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class CourseDetailActivitySpecialInlinedViewModelsDefaultClosure6(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
