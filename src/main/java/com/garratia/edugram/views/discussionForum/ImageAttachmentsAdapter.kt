/*
 * Inflates item_post_image rows into ImageAttachmentsVH, handing each the adapter's listener, and
 * on deletion renumbers surviving attachments so their 1-based index and totalCount stay
 * contiguous before the base class removes the item.
 */
package com.garratia.edugram.views.discussionForum

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.PostAttachment

class ImageAttachmentsAdapter(val listener: ListenerType? = null) :
        BaseAdapter<PostAttachment>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_post_image, parent, false)
        return ImageAttachmentsVH(view).also {
            it.listenerVH = listener
        }
    }


    override fun deleteAt(pos: Int) {
        // Renumber the remaining attachments before removing the one at pos
        data
                .filterNot {
                    // The index is 1-based, so pos 1 matches index 2; a null index never matches
                    // and is kept.
                    it.index?.minus(1) == pos
                }
                .forEachIndexed { i, postAttachment ->
                    postAttachment.index = i + 1
                    // data still holds the deleted item here, hence minus one: three attachments
                    // leave a total of 2.
                    postAttachment.totalCount = data.size - 1

                }
        super.deleteAt(pos)
    }
}
