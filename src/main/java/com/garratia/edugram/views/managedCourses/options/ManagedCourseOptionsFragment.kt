/*
 * Shows a menu of actions for the course held in the activity-scoped HomeSharedVM. initViews
 * titles the header from that course and then builds the list. Two BottomItem entries go to a kiel
 * adapter on rvChoices. A tap on a row branches on the item's id to open a URL, show
 * EvaluateStudentsFragment, or start CourseDetailActivity with the course id. The course is read
 * from the shared view model, not from fragment arguments.
 */
package com.garratia.edugram.views.managedCourses.options

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import com.garratia.edugram.dataLayer.models.BottomItem
import com.garratia.edugram.dataLayer.models.ManagedCourseResponse
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.DividerItemDecorator
import com.garratia.edugram.util.IntentsHelper
import com.garratia.edugram.util.doClickListenerWithANim
import com.garratia.edugram.viewmodels.HomeSharedVM
import com.garratia.edugram.views.course_details.CourseDetailActivity
import com.garratia.edugram.views.custom.ItemViewHolder
import com.garratia.edugram.views.managedCourses.ManagedCourseAdapter
import com.garratia.edugram.views.managedCourses.evaluate.EvaluateStudentsFragment

import me.ibrahimyilmaz.kiel.adapterOf

class ManagedCourseOptionsFragment :
    BaseHeaderFragment<ManagedCourseResponse>() {

    private var adapter: ManagedCourseAdapter? = null
    /**
     * Because this is scoped to the host activity, it is the same instance that other fragments of
     * that activity get through activityViewModels.
     */
    internal val shareModel: HomeSharedVM by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_managed_course_options, container, false)
    }

    override fun initViews() {
        super.initViews()
        // A null course is tolerated here, and the header just receives a null title.
        val model = shareModel.managegCourse
        handleHeader(title = model?.title)
        addItems()

    }

    private fun addItems() {

        // There are only two entries, evaluate and preview, and their order here is the order on
        // screen.
        var topList = mutableListOf(
            BottomItem(
                AppConstants.OPTION_EVALUATE_STUDENTS,
                R.drawable.ic_evaluations,
                getString(R.string.evaluate_students)
            ), BottomItem(AppConstants.OPTION_PREVIEW_COURSE, R.drawable.ic_preview_course, getString(R.string.preview_course))
        )

        val adapter = adapterOf<BottomItem> {

            register(
                layoutResource = R.layout.item_more_rv,
                viewHolder = ::ItemViewHolder,
                onViewHolderCreated = { holder ->
                    holder.itemView.doClickListenerWithANim {
                        val item = holder.data
                        // A holder with no data falls back to id 0 and takes the first branch.
                        when (val id = item?.id ?: 0) {
                            0 -> {
                                IntentsHelper.openUrl(
                                    requireContext(),
                                    "https://media.example/profile-photo.jpg"
                                )
                            }
                            // Ids 0 and 1 open the same URL.
                            1 -> {
                                IntentsHelper.openUrl(
                                    requireContext(),
                                    "https://media.example/profile-photo.jpg"
                                )
                            }

                            AppConstants.OPTION_EVALUATE_STUDENTS -> {
                                show(EvaluateStudentsFragment())
                            }

                            AppConstants.OPTION_PREVIEW_COURSE -> {
                                activity?.let {
                                    val intent = Intent(it, CourseDetailActivity::class.java)
                                    val model = shareModel.managegCourse
                                    // The course id is read from the shared view model at click
                                    // time, not when the list was built.
                                    intent.putExtra("course_id", model?.course_id)
                                    startActivity(intent)
                                }

                            }

                        }
                    }

                },
                onBindViewHolder = { holder, position, data ->
                    holder.bind(data)
                }
            )


        }

        // This needs the fragment's view to exist, and the !! throws if view is null.
        view?.findViewById<RecyclerView>(R.id.rvChoices)!!.adapter = adapter


        // The divider drawable comes from resources and is wrapped in DividerItemDecorator for the
        // same RecyclerView.
        val drawable: Drawable = requireContext().resources.getDrawable(R.drawable.divider_setting)
        view?.findViewById<RecyclerView>(R.id.rvChoices)!!
            .addItemDecoration(DividerItemDecorator(drawable))

        // The items are submitted last, after click wiring and the divider are in place.
        adapter.submitList(topList)


    }


}
