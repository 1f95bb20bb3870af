/*
 * Renders one Post inside an inflated custom_post_view layout: author name and circular avatar,
 * relative creation time, owner-only status and edit controls, body, reply count and attachment
 * previews. setPostData fills the views from the Post, while the set...Action methods attach click
 * callbacks to specific child views, and updateReplysCount later rewrites the count alone. Views
 * are looked up by id on each call, so after construction these methods can run in any order.
 */
package com.garratia.edugram.views.custom

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garratia.edugram.R
import com.garratia.edugram.dataLayer.models.Post
import com.garratia.edugram.util.Extensions
import com.garratia.edugram.util.doClickListenerWithANim
import com.garratia.edugram.util.dpToPx

class PostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the layout's views as children of this
        // ConstraintLayout, which every later findViewById relies on.
        inflater.inflate(R.layout.custom_post_view, this)
    }

    fun setPostData(post: Post) {
        findViewById<TextView>(R.id.tv_post_user_name).text = post.user?.name
        Glide.with(context)
            .load(post.user?.photoUrl)
            .centerCrop()
            .apply(RequestOptions.circleCropTransform().error(R.drawable.placeholder_user_avatar))
            .into(findViewById(R.id.iv_post_user_avatar))
        findViewById<TextView>(R.id.tv_post_time).let {
            // createdAt must be parseable by the UTC formatter from Extensions; the result is
            // epoch milliseconds.
            val time = Extensions.getUTCFormatter().parse(post.createdAt).time
            // Reports the gap to now with minute resolution, so a post made 90 seconds ago reads
            // as 1 minute ago; dates beyond the relative range use numeric form.
            it.text = DateUtils.getRelativeTimeSpanString(
                time,
                System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_NUMERIC_DATE
            )
        }
        // Status and edit controls appear only when postedByCurrentUser is exactly true; null
        // counts as false.
        if (post.postedByCurrentUser == true) {
            findViewById<TextView>(R.id.tv_post_status).visibility = VISIBLE
            findViewById<ImageView>(R.id.iv_post_edit).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_post_status).text = post.status?.translation
            post.status?.value?.let { status ->
                findViewById<TextView>(R.id.tv_post_status).setTextColor(
                    context.getColor(when {
                        status == "pending" -> R.color.yellow_f0b70d
                        status == "approved" -> R.color.green_268354
                        else -> R.color.red_cb2127
                    })
                )
            }
        } else {
            findViewById<TextView>(R.id.tv_post_status).visibility = GONE
            findViewById<ImageView>(R.id.iv_post_edit).visibility = GONE
        }
        findViewById<TextView>(R.id.tv_post_body).text = post.body
        // A null repliesCount is shown as 0.
        findViewById<TextView>(R.id.tv_post_comments_count).text = post.repliesCount.let { (it ?: 0).toString() }
        findViewById<TextView>(R.id.tv_post_comments_count).visibility = if (post.type == "Post") VISIBLE else GONE
        var hasAttachments = false
        // Photos and videos feed the thumbnail previews, while documents only decide whether the
        // view-attachments button shows.
        val imagesAndVideoAttachments = post.attachments?.filter { it.type == "video" || it.type == "photo" }
        val documentsAttachments = post.attachments?.filter { it.type == "document" }
        // The hasAttachments flag gates the previews; without it the container below stays hidden
        // even when the list holds media.
        if (post.hasAttachments == true) {
            imagesAndVideoAttachments?.let { list ->
                if (!list.isNullOrEmpty()) {
                    hasAttachments = true
                    // The play badge reflects only the first media item and is shown when that
                    // item is a video.
                    findViewById<ImageView>(R.id.iv_post_first_attachment_play).visibility =
                        if (list[0].type == "video") VISIBLE else GONE
                    Glide.with(context)
                        .asBitmap()
                        .load(list[0].url)
                        .placeholder(R.drawable.bg_rect_grey)
                        .transform(CenterCrop(), RoundedCorners(8.dpToPx))
                        .into(findViewById(R.id.iv_post_first_attachment))
                    if (list.size > 1) {
                        findViewById<ImageView>(R.id.iv_post_more_attachment).visibility = VISIBLE
                        findViewById<TextView>(R.id.tv_post_more_attachment).visibility = VISIBLE
                        // The label counts the media beyond the first, so four items give
                        // plus_number_more with 3, and the second item's image sits behind it.
                        findViewById<TextView>(R.id.tv_post_more_attachment).text =
                            context.getString(R.string.plus_number_more, list.size - 1)
                        Glide.with(context)
                            .asBitmap()
                            .load(list[1].url)
                            .centerCrop()
                            .placeholder(R.drawable.bg_rect_grey)
                            .transform(CenterCrop(), RoundedCorners(8.dpToPx))
                            .into(findViewById(R.id.iv_post_more_attachment))
                    } else {
                        findViewById<ImageView>(R.id.iv_post_more_attachment).visibility = GONE
                        findViewById<TextView>(R.id.tv_post_more_attachment).visibility = GONE
                    }
                }
            }
        }
        findViewById<ConstraintLayout>(R.id.constraint_post_attachments).visibility =
            if (hasAttachments) VISIBLE else GONE
        findViewById<AppCompatButton>(R.id.btn_post_view_attachments).visibility =
            if (post.hasAttachments == true && documentsAttachments?.isNullOrEmpty() == false) VISIBLE else GONE
    }

    fun setOpenPostDetailsAction(openPostDetailsCallback: () -> Unit) {
        findViewById<TextView>(R.id.tv_post_comments_count).doClickListenerWithANim {
            openPostDetailsCallback()
        }
    }

    fun setEditPostAction(onClicked: () -> Unit) {
        findViewById<ImageView>(R.id.iv_post_edit).doClickListenerWithANim {
            onClicked()
        }
    }

    fun setViewDocAttachmentsAction(function: () -> Unit) {
        findViewById<AppCompatButton>(R.id.btn_post_view_attachments).doClickListenerWithANim {
            function()
        }
    }

    /**
     * Both thumbnails run the same callback.
     */
    fun setViewPhotoVideoAttachmentsAction(function: () -> Unit) {
        findViewById<ImageView>(R.id.iv_post_more_attachment).doClickListenerWithANim {
            function()
        }
        findViewById<ImageView>(R.id.iv_post_first_attachment).doClickListenerWithANim {
            function()
        }
    }

    fun updateReplysCount(repliesCount: Int) {
        // Rewrites only the count text; its visibility still follows the last setPostData call.
        findViewById<TextView>(R.id.tv_post_comments_count).text = repliesCount.toString()
    }


}
