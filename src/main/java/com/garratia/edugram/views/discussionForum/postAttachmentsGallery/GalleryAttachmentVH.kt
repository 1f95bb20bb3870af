package com.garratia.edugram.views.discussionForum.postAttachmentsGallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.PostAttachment
import com.garratia.edugram.dataLayer.models.UrlType
import com.garratia.edugram.util.VideoController
import com.garratia.edugram.util.load

/**
 * One gallery page: a photo, or a video played by a [VideoController] (with the user's watermark).
 */
class GalleryAttachmentVH(view: View, private val fragment: PostAttachmentsGalleryFragment) :
        BaseViewHolder<PostAttachment>(view) {

    private val imageView = itemView.findViewById<ImageView>(R.id.ivGalleryImage)
    private val playerView = itemView.findViewById<PlayerView>(R.id.pvGalleryVideo)
    private val waterMark = itemView.findViewById<TextView>(R.id.tvWaterMark)
    private var videoController: VideoController? = null

    override fun initialize(item: PostAttachment) {
        super.initialize(item)
        releaseVideo()
        val isVideo = item.type == "video"
        imageView.visibility = if (isVideo) View.GONE else View.VISIBLE
        playerView.visibility = if (isVideo) View.VISIBLE else View.GONE
        waterMark.visibility = if (isVideo) View.VISIBLE else View.GONE
        if (!isVideo) {
            imageView.load(item.url ?: item.thumbnail?.fileUrl)
            return
        }
        waterMark.text = fragment.sharedViewModel.email
        videoController = VideoController(
            playerView,
            false,
            itemView.findViewById<ConstraintLayout>(R.id.galleryItemRoot),
            waterMark,
            itemView.findViewById(R.id.pbGalleryLoader),
            fragment::onPlayError,
            { videoController?.showSettings(fragment.parentFragmentManager) },
            null,
            fragment.bag
        ).also {
            fragment.videoControllers.add(it)
            it.initializePlayer(context, UrlType.Media(item.url ?: ""))
        }
    }

    fun releaseVideo() {
        videoController?.let {
            it.releasePlayer()
            fragment.videoControllers.remove(it)
        }
        videoController = null
    }
}
