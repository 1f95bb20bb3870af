/*
 * Shows one instructor's details, read from the activity-scoped CourseDetailsSharedVM.
 * onViewCreated sets the header title. If the shared model holds an instructor, it fills the
 * photo, name, email, job title and bio. Otherwise the views stay as inflated, so the opening
 * screen must set sharedModel.instructor before this view is created. onDestroy clears the
 * instructor unless the activity is being recreated for a configuration change.
 */
package com.garratia.edugram.views.course_details.instructors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.imageview.ShapeableImageView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import com.garratia.edugram.util.load
import com.garratia.edugram.util.setCornerRadius
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM

class InstructorDetailFragment : BaseHeaderFragment<Unit>() {
    /**
     * This is activity-scoped, so it sees the instructor stored by whichever screen opened this
     * one.
     */
    private val sharedModel: CourseDetailsSharedVM by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_instructor_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleHeader(title = getString(R.string.teachers))
        // Bind instructor data if available
        sharedModel.instructor?.let { instructor ->
            view.findViewById<ShapeableImageView?>(R.id.skeleton_image_view_instructor)?.let { image ->
                image.setCornerRadius(R.dimen.cornersRadiusProfile)
                image.load(instructor.profilePictureUrl, R.drawable.user_8)
            }
            // Each lookup uses a nullable type, so a layout without one of these ids just skips
            // that field.
            view.findViewById<TextView?>(R.id.skeleton_text_view_name)?.apply {
                text = instructor.name
            }
            view.findViewById<TextView?>(R.id.emailValue)?.apply {
                text = instructor.email
            }
            view.findViewById<TextView?>(R.id.currentJobValue)?.apply {
                text = instructor.jobTitle
            }
            view.findViewById<TextView?>(R.id.bioValue)?.apply {
                text = instructor.bio
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeping the instructor during rotation lets the recreated fragment bind the same
        // instructor again.
        if (activity?.isChangingConfigurations != true) {
            sharedModel.instructor = null
        }
    }
}
