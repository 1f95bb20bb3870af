package com.garratia.edugram.views.discussionForum.postAttachmentsGallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import com.garratia.edugram.dataLayer.models.PostAttachment
import com.garratia.edugram.util.VideoController
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM

private const val ATTACHMENTS = "attachments"

/**
 * Full-screen pager over a post's photo and video attachments, opened from a post's thumbnails.
 */
class PostAttachmentsGalleryFragment : BaseHeaderFragment<Any>() {
    companion object {
        @JvmStatic
        fun newInstance(attachments: List<PostAttachment>) = PostAttachmentsGalleryFragment().apply {
            arguments = Bundle().apply { putString(ATTACHMENTS, Gson().toJson(attachments)) }
        }
    }

    internal val sharedViewModel by activityViewModels<CourseDetailsSharedVM>()

    /** players of the video pages now bound, paused on page change and released with the view */
    internal val videoControllers = mutableListOf<VideoController>()

    private val attachments: List<PostAttachment> by lazy {
        Gson().fromJson<List<PostAttachment>>(
            arguments?.getString(ATTACHMENTS) ?: "[]",
            object : TypeToken<List<PostAttachment>>() {}.type
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_post_attachments_gallery, container, false)

    override fun initViews() {
        super.initViews()
        handleHeader(title = getIndexTitle(0))
        requireView().findViewById<ViewPager2>(R.id.vpGallery).apply {
            adapter = PostAttachmentsGalleryAdapter(this@PostAttachmentsGalleryFragment).also {
                it.updateDataSet(attachments)
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    videoControllers.forEach { it.pause() }
                    handleHeader(title = getIndexTitle(position))
                }
            })
        }
    }

    private fun getIndexTitle(position: Int) = String.format("%d/%d", position + 1, attachments.size)

    override fun onPause() {
        super.onPause()
        videoControllers.forEach { it.pause() }
    }

    override fun onDestroyView() {
        videoControllers.forEach { it.releasePlayer() }
        videoControllers.clear()
        super.onDestroyView()
    }
}
