/*
 * Shows one discussion post above a paged list of its replies. The post travels as JSON in the
 * fragment arguments and is parsed lazily to fill the header view. Replies are requested page by
 * page through AddEditPostViewModel, and its observable is subscribed to the base class observer,
 * whose results reach onSuccess. Taps in the reply adapter and the header open the edit screen, a
 * document dialog or a media gallery. Activity-wide post events raise the shown reply count and
 * refresh the list, or replace one edited reply in place.
 */
package com.garratia.edugram.views.discussionForum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.ethanhua.skeleton.Skeleton
import com.google.gson.Gson
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.RefreshAndPagingFragment
import com.garratia.edugram.dataLayer.models.Post
import com.garratia.edugram.dataLayer.models.PostAttachment
import com.garratia.edugram.dataLayer.models.PostEvent
import com.garratia.edugram.dataLayer.models.PostsResponse
import com.garratia.edugram.util.addToBag
import com.garratia.edugram.viewmodels.AddEditPostViewModel
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM
import com.garratia.edugram.views.discussionForum.postAttachmentsDocs.DocumentAttachmentsDialog
import com.garratia.edugram.views.discussionForum.postAttachmentsGallery.PostAttachmentsGalleryFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_post_details.*

private const val COURSE_SESSION_ID_PARAM = "course_session_id"
private const val POST_PARAM = "post"

class PostDetailsFragment : RefreshAndPagingFragment<Any>() {

    private val addEditPostViewModel: AddEditPostViewModel by viewModels()
    private val sharedViewModel: CourseDetailsSharedVM by activityViewModels()

    /**
     * Yields -1 when the bundle has no id, and null only when arguments itself is null.
     */
    val courseSessionId: Int? by lazy { arguments?.getInt(COURSE_SESSION_ID_PARAM, -1) }
    /**
     * The parsed post is never updated, so new replies are counted here and added to its original
     * count; a repliesCount of 4 plus two REPLY_ADDED events shows 6.
     */
    private var addedRepliesCount = 0
    /**
     * The non-null assertion throws when the post argument is absent, so the fragment has to be
     * built through newInstance.
     */
    private val post: Post by lazy {
        arguments?.getString(POST_PARAM)?.let {
            Gson().fromJson(it, Post::class.java)
        }!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_post_details, container, false)
    }

    override fun setRefreshAndPagination() {
        mRecycleView = rv_replies
    }

    override fun initViews() {
        super.initViews()

        handleHeader(
            showBack = true,
            title = getString(R.string.discussion_forum)
        )

        // (Post, false) edits a reply; (attachments, true) opens documents, (attachments, false) the gallery
        mAdapter = PostsAdapter { dd ->
            if (dd is Pair<*, *>) {
                if (dd.first is Post &&
                    dd.second is Boolean &&
                    dd.second as Boolean == false
                ) {
                    // A reply without a parentId is passed to the edit screen with -1 as its
                    // parent.
                    editPost(dd.first as Post, (dd.first as Post).parentId ?: -1)
                } else if (dd.first is List<*>) {
                    if (dd.second is Boolean &&
                        dd.second as Boolean == true
                    ) {
                        openDocumentsDialog(dd.first as List<PostAttachment>)
                    } else if (dd.second is Boolean &&
                        dd.second as Boolean == false
                    ) {
                        openGallery(dd.first as List<PostAttachment>)
                    }
                }

            }
        }
        rv_replies.adapter = mAdapter

        // Each reply page request in loadDataApi asks for this many items.
        pageSize = 7
        attachPostData()
        fab_add_replay.setOnClickListener {
            show(AddEditPostFragment.add(post.id), addToBack = true)
        }

        // The subscription is put in bag alongside the fragment's other subscriptions.
        sharedViewModel.updatePostEvent.subscribe {
            when (it.first) {
                PostEvent.REPLY_ADDED -> {
                    addedRepliesCount++
                    custom_post_view_post_details.updateReplysCount((post.repliesCount ?: 0) + addedRepliesCount)
                    // Reloads the replies so that the new one is listed.
                    refresh()
                }
                PostEvent.REPLY_UPDATED -> {
                    (mAdapter as? PostsAdapter)?.updateItem(item = it.second)
                }
                else -> {}
            }

        }.addToBag(bag)
    }

    private fun editPost(post: Post, parentId: Int? = null) {
        show(AddEditPostFragment.edit(post, parentId), addToBack = true)
    }

    private fun openGallery(imageAndVideoAttachments: List<PostAttachment>) {
        show(PostAttachmentsGalleryFragment.newInstance(imageAndVideoAttachments), addToBack = true)
    }

    private fun openDocumentsDialog(docAttachments: List<PostAttachment>) {
        DocumentAttachmentsDialog.newInstance(docAttachments)
            .show(parentFragmentManager, "DocumentAttachmentsDialog")
    }

    private fun attachPostData() {
        custom_post_view_post_details.setPostData(post)
        custom_post_view_post_details.setEditPostAction {
            editPost(post)
        }
        custom_post_view_post_details.setViewDocAttachmentsAction {
            // Only attachments typed "document" open the dialog, and nothing opens when none
            // match.
            val attachments =
                post.attachments?.filter { it.type == "document" } ?: emptyList()
            if (attachments.isNotEmpty())
                openDocumentsDialog(attachments)

        }
        custom_post_view_post_details.setViewPhotoVideoAttachmentsAction {
            val attachments =
                post.attachments?.filter { it.type == "video" || it.type == "photo" }
                    ?: emptyList()
            if (attachments.isNotEmpty())
                openGallery(attachments)
        }
    }

    override fun loadDataApi() {
        // Nothing is requested when the post has no id; a missing session id is sent as -1.
        post.id?.let {
            addEditPostViewModel.getPostReplies(courseSessionId ?: -1, it, pageNumber, pageSize)
            // Results arrive through this observable and are delivered on the main thread to the
            // base class observer.
            addEditPostViewModel.postRepliesObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
            // For pages after the first, the loading indicator is hidden as soon as the request is
            // issued.
            if (pageNumber != 1) hideLoading()
        }

    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        // The skeleton is shown and then hidden at once, and kept in skeltonList so it can be
        // toggled later.
        val s = Skeleton.bind(rv_replies).adapter(mAdapter)
            .load(R.layout.skeleton_item_saved)
            .show()
        s.hide()
        skeltonList.add(s)
    }


    override fun doOnRetry() {
        super.doOnRetry()
        loadDataApi()
    }

    override fun onSuccess(dataSuccess: Any) {
        super.onSuccess(dataSuccess)
        // Other result types skip handleNewData, but the placeholder below is still updated.
        if (dataSuccess is PostsResponse)
            handleNewData(dataSuccess.posts)
        // The placeholder is shown only when the adapter holds no replies.
        tv_replies_placeholder?.visibility =
            if (mAdapter?.itemCount == 0) View.VISIBLE else View.GONE
    }
    companion object {
        @JvmStatic
        fun newInstance(courseSessionId: Int, post: Post) =
            PostDetailsFragment().apply {
                arguments = Bundle().apply {
                    putInt(COURSE_SESSION_ID_PARAM, courseSessionId)
                    // The post is stored as JSON and read back by the lazy post property.
                    putString(POST_PARAM, Gson().toJson(post))
                }
            }
    }
}
