/*
 * Binds one post card and turns its four actions into listener calls with a Pair. The post is sent
 * with true for details or false for edit. Its filtered attachments are sent with true for the
 * document type or false for the photo and video types. Handlers are set once in init and read
 * data when tapped, so they use whatever post is bound at that moment.
 */
package com.garratia.edugram.views.discussionForum

import android.view.View
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Post
import com.garratia.edugram.views.custom.PostView

class PostsVH(view: View) : BaseViewHolder<Post>(view){
    init {
        itemView.findViewById<PostView>(R.id.custom_post_view).setOpenPostDetailsAction {
            listenerVH?.invoke(Pair(data, true))
        }
        itemView.findViewById<PostView>(R.id.custom_post_view).setEditPostAction {
            listenerVH?.invoke(Pair(data, false))
        }
        itemView.findViewById<PostView>(R.id.custom_post_view).setViewDocAttachmentsAction {
            val attachmentsList = data?.attachments?.filter {it.type == "document"}
            // A missing or empty filtered list sends nothing, so no empty dialog or gallery opens.
            if (!attachmentsList.isNullOrEmpty())
                listenerVH?.invoke(Pair(attachmentsList, true))
        }
        itemView.findViewById<PostView>(R.id.custom_post_view).setViewPhotoVideoAttachmentsAction {
            val attachmentsList = data?.attachments?.filter {it.type == "video" || it.type == "photo"}
            if (!attachmentsList.isNullOrEmpty())
                listenerVH?.invoke(Pair(attachmentsList, false))
        }
    }
    override fun initialize(item: Post) {
        super.initialize(item)
        itemView.findViewById<PostView>(R.id.custom_post_view).setPostData(item)
    }
}
