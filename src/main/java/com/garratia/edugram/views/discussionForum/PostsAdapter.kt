/*
 * Builds the rows of a paginated post list. View type 1 becomes a load-more footer, and every
 * other type becomes a post card whose holder gets the adapter's click listener. Binding gives
 * post rows their Post and gives the footer the showProgress flag.
 */
package com.garratia.edugram.views.discussionForum

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.baseclasses.LoadMoreVH
import com.garratia.edugram.baseclasses.PaginatedAdapter
import com.garratia.edugram.dataLayer.models.Post

class PostsAdapter( val listener: ((Any?) -> Unit)? = null) : PaginatedAdapter<Any>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<*> {
        return (if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.loader_more_item, parent, false)
            LoadMoreVH(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_post_card, parent, false)
            PostsVH(view).apply {
                this.listenerVH = listener
            }
        }) as BaseViewHolder<*>

    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // The cast assumes that every position bound to a PostsVH holds a Post. Any other item
        // type there throws ClassCastException.
        if (holder is PostsVH) holder.initialize(data[position] as Post)
        else if (holder is LoadMoreVH) {
            (holder as LoadMoreVH).initialize(showProgress)
        }
    }
}
