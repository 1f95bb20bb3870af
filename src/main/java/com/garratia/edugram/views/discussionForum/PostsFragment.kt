/*
 * Shows a session's discussion-forum posts in a paged, refreshable list and sends row clicks to
 * editing, post details, a document dialog or an attachment gallery. The session id travels in the
 * fragment arguments. loadDataApi asks AddEditPostViewModel for one page and subscribes the
 * inherited observer, whose success path passes posts to handleNewData and toggles the empty
 * placeholder. Events on the activity-scoped shared view model either refresh the list or update
 * one row, and that subscription is added to the inherited bag.
 */
package com.garratia.edugram.views.discussionForum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.ethanhua.skeleton.Skeleton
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
import kotlinx.android.synthetic.main.fragment_posts.*

const val SESSION_ID = "id"
class PostsFragment : RefreshAndPagingFragment<Any>() {
    private val addEditPostViewModel: AddEditPostViewModel by viewModels()
    private val sharedViewModel: CourseDetailsSharedVM by activityViewModels()
    /**
     * Lazy, so the arguments are read on first use. newInstance stores -1 for a null id, so this
     * is null only when there are no arguments at all.
     */
    private val courseSessionId by lazy { arguments?.getInt(SESSION_ID) }

    companion object {
        fun newInstance(integer: Int?) =
            PostsFragment().apply {
                arguments = Bundle().apply {
                    putInt(SESSION_ID, integer ?: -1)
                }
            }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_posts, container, false)
    }

    override fun setRefreshAndPagination() {
        // Gives the base class's list field its RecyclerView.
        mRecycleView = rv_session_discussion_forum_posts
    }

    override fun initViews() {
        super.initViews()
        // Pair.second: for a post, false means edit; for attachments, true means documents, false means gallery
        mAdapter = PostsAdapter { it ->
            if (it is Pair<*, *>) {
                when (val attachmentsOrPost = it.first) {
                    is Post -> {
                        // Compared with false rather than negated because second is Any?. True or
                        // any other value opens details, and nothing opens when the session id is
                        // null.
                        if (it.second == false) {
                            show(AddEditPostFragment.edit(attachmentsOrPost), addToBack = true)
                        } else courseSessionId?.let { sessionId ->
                            show(
                                PostDetailsFragment.newInstance(
                                    sessionId,
                                    attachmentsOrPost
                                ),
                                addToBack = true
                            )
                        }
                    }
                    is List<*> -> {
                        // A second value that is neither true nor false opens nothing.
                        if (it.second == true)
                            DocumentAttachmentsDialog.newInstance(attachmentsOrPost as List<PostAttachment>)
                                .show(parentFragmentManager, "DocumentAttachmentsDialog")
                        else if (it.second == false) {
                            show(
                                PostAttachmentsGalleryFragment.newInstance(
                                    attachmentsOrPost as List<PostAttachment>
                                ),
                                addToBack = true
                            )
                        }
                    }
                }
            }
        }

        rv_session_discussion_forum_posts.adapter = mAdapter
        // Seven posts per page, sent to getPosts together with pageNumber.
        pageSize = 7
        // Adding a post reloads through refresh. An edit only hands the event's payload to the
        // adapter's updateItem, and other events are ignored.
        sharedViewModel.updatePostEvent.subscribe {
            when (it.first) {
                PostEvent.POST_ADDED -> refresh()
                PostEvent.POST_UPDATED -> (mAdapter as? PostsAdapter)?.updateItem(item = it.second)
                else -> {}
            }
        }.addToBag(bag)
    }

    override fun loadDataApi() {
        courseSessionId?.let { sessionId ->
            addEditPostViewModel.getPosts(sessionId, pageNumber, pageSize)
            addEditPostViewModel.postsObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
        // hideLoading is called here only for pages after the first, straight after the request
        // starts.
        if (pageNumber != 1) {
            hideLoading()
        }
    }

    override fun addLoadersSkelton() {
        super.addLoadersSkelton()
        // The skeleton is shown and hidden at once, so it goes into skeltonList without staying on
        // screen.
        skeltonList.add(
            Skeleton.bind(rv_session_discussion_forum_posts)
                .adapter(mAdapter)
                .load(R.layout.skeleton_item_saved)
                .show().also { skeletonScreen ->
                    skeletonScreen.hide()
                }
        )
    }

    override fun doOnRetry() {
        super.doOnRetry()
        // Retrying repeats the request with the current pageNumber and pageSize.
        loadDataApi()
    }

    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        if (t is PostsResponse)
            handleNewData(
                t.posts as List<Any>
            )
        // Runs on every success, even when the payload is not a PostsResponse, and uses the item
        // count after the new data is added. The safe calls skip the update if the view is gone.
        if (mAdapter?.itemCount == 0) {
            tv_session_discussion_forum_posts_placeholder?.visibility = View.VISIBLE
        } else tv_session_discussion_forum_posts_placeholder?.visibility = View.GONE
    }
}
