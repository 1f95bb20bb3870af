/*
 * Screen for writing a new post or reply, or editing one, with photo, video and document
 * attachments. The arguments set the mode: a JSON-encoded Post means editing, and a parent id
 * other than -1 means a reply. Saving runs as a chain that onSuccess advances. Pending deletions
 * go first, one at a time from the end of deletedAttachments. New files then get presigned URLs
 * and upload from the end of attachmentsQueue, and edits register the new attachments. Finally
 * updateOrCreatePost saves the text and sends a PostEvent through the activity-scoped shared view
 * model before closing.
 */
package com.garratia.edugram.views.discussionForum

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseHeaderFragment
import com.garratia.edugram.dataLayer.models.BottomItem
import com.garratia.edugram.dataLayer.models.Post
import com.garratia.edugram.dataLayer.models.PostAttachment
import com.garratia.edugram.dataLayer.models.PostEvent
import com.garratia.edugram.dataLayer.models.PresignedData
import com.garratia.edugram.dataLayer.models.PresignedRequestResponse
import com.garratia.edugram.dataLayer.models.RequestedFile
import com.garratia.edugram.dataLayer.models.responses.PostResponse
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.PermissionsHelper
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.util.addToBag
import com.garratia.edugram.util.defaultSubObserve
import com.garratia.edugram.viewmodels.AddEditPostViewModel
import com.garratia.edugram.viewmodels.CourseDetailsSharedVM
import com.garratia.edugram.views.custom.BaseBottomSheetListFragment
import com.garratia.edugram.views.discussionForum.postAttachmentsDocs.DocumentAttachmentsAdapter
import okhttp3.ResponseBody
import java.io.File

/**
 * Bundle keys. A missing POST_ID is read back as -1, which the mode checks treat as a top-level
 * post.
 */
private const val POST_ID = "post_id"
private const val POST = "post"

class AddEditPostFragment : BaseHeaderFragment<Any>() {
    companion object {
        @JvmStatic
        fun add(parentPostId: Int? = null) = AddEditPostFragment().apply {
            val bundle = Bundle()
            if (parentPostId != null)
                bundle.putInt(POST_ID, parentPostId)
            arguments = bundle
        }

        @JvmStatic
        fun edit(post: Post, parentPostId: Int? = null) = AddEditPostFragment().apply {
            val bundle = Bundle()
            bundle.putString(POST, Gson().toJson(post))
            if (parentPostId != null)
                bundle.putInt(POST_ID, parentPostId)
            arguments = bundle
        }
    }
    /**
     * Builds the list the screen shows: the post's saved attachments, or none if it has none, plus
     * files picked here, minus those marked for deletion.
     */
    private fun getAllAttachments() = ArrayList<PostAttachment>().also {
        it += post?.attachments ?: emptyList()
        it += newAttachments
        it.removeAll(deletedAttachments)
    }
    internal val mediaAdapter: ImageAttachmentsAdapter by lazy(AddEditPostFragmentMediaAdapterClosure2(this))
    internal val docsAdapter: DocumentAttachmentsAdapter by lazy(AddEditPostFragmentDocsAdapterClosure2(this))

    internal val viewModel by viewModels<AddEditPostViewModel>()
    internal val sharedViewModel by activityViewModels<CourseDetailsSharedVM>()
    private var parentPostId: Int? = null
    internal var post: Post? = null
    /**
     * Files picked on this screen. Each gets its url once its upload finishes, and position i
     * pairs with position i of attachmentsQueue.
     */
    internal var newAttachments = mutableListOf<PostAttachment>()
    /**
     * Saved attachments to remove on the server. The last one is dropped each time a deletion is
     * confirmed in onSuccess.
     */
    internal var deletedAttachments = mutableListOf<PostAttachment>()
    /**
     * Presigned upload targets, consumed from the end so that size minus one indexes the matching
     * entry of newAttachments.
     */
    internal var attachmentsQueue = mutableListOf<PresignedData>()
    internal val sessionId: Int by lazy(AddEditPostFragmentSessionIdClosure2(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // No POST_ID gives -1, the top-level marker that initViews and updateOrCreatePost
            // compare against.
            parentPostId = it.getInt(POST_ID, -1)
            val postString = it.getString(POST, null)
            if (postString != null) {
                post = Gson().fromJson(postString, Post::class.java)
                // The view model gets the same parsed post that the fragment's mode checks use.
                viewModel.post = post!!
            }
        }
    }

    override fun handleHeader(showBack: Boolean, backIcon: Int?, title: String?, endIcon: Int?, endText: String?, actionBack: (() -> Unit)?, actionEnd: (() -> Unit)?) {
        super.handleHeader(showBack, backIcon, title, endIcon, endText, actionBack, actionEnd)
        // After the base header is set up, the start button is re-tinted with the main color.
        view?.findViewById<ImageButton>(R.id.imHeaderStart)?.imageTintList = context?.getColorStateList(R.color.mainColor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_add_edit_post, container, false)

    /**
     * Reads the display name from the first row of a content resolver query. It returns an empty
     * string when the uri, context or cursor is null.
     */
    private fun getFileName(uri: Uri?, context: Context?): String {
        uri ?: return ""
        context?.contentResolver?.let {
            it.query(uri, null, null, null, null)?.let {
                // use closes the cursor, even on the early return inside it.
                it.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    cursor.moveToFirst()
                    val fileName: String = cursor.getString(nameIndex)
                    return fileName
                }
            }
        }
        return ""
    }

    internal fun requestPreSignedUrls() {
        viewModel.requestPreSignedUrls(newAttachments.map {
            // Only the extension is requested. It comes from the display name, or else the uri's
            // last path segment, cut after the last dot, so "notes.pdf" sends "pdf". A name with
            // no dot is sent whole.
            RequestedFile(getFileName(it.uri, context).ifEmpty { it.uri?.lastPathSegment ?: "" }.substringAfterLast('.'))
        }.toList()).defaultSubObserve().subscribe(observer)
    }

    /**
     * Every request subscribed with observer shows the global loader while it runs.
     */
    override fun onObserverSubscribed() {
        showGlobalLoading()
    }

    override fun initViews() {
        super.initViews()
        // Example: edit(post) with no parent gives a non-null post and -1, so the title is
        // edit_post.
        val titleRes = when {
            post == null && parentPostId == -1 -> R.string.add_post
            post == null -> R.string.add_reply
            post != null && parentPostId == -1 -> R.string.edit_post
            else -> R.string.edit_reply
        }
        handleHeader(
            backIcon = R.drawable.ic_incorrect,
            title = getString(titleRes),
            endIcon = R.drawable.ic_correct,
            actionEnd = AddEditPostFragmentInitViewsClosure(this)
        )

        // Avatar and name come from the stored user. With no stored user, both keep the layout's
        // defaults.
        SharedPreferencesManager.user?.let {
            Glide.with(this).load(it.profilePictureUrl)
                    .centerCrop()
                    .apply(RequestOptions.circleCropTransform()
                            .error(R.drawable.placeholder_user_avatar)
                            .placeholder(R.drawable.placeholder_user_avatar))
                    .into(view?.findViewById<ImageView>(R.id.image_view_avatar)!!)
            view?.findViewById<TextView>(R.id.skeleton_text_view_name)!!.text = it.name
        }

        post?.body?.let { view?.findViewById<EditText>(R.id.etContent)!!.setText(SpannableStringBuilder(it)) }

        view?.findViewById<RecyclerView>(R.id.rvImagesAttachment)!!.adapter = mediaAdapter
        view?.findViewById<RecyclerView>(R.id.rvDocsAttachment)!!.adapter = docsAdapter
        // Only an edited post with attachments fills the lists here. Picked files are added later
        // in onActivityResult.
        if (post?.attachments != null) {
            getAllAttachments().filter { it.type == "photo" || it.type == "video" }.also {
                // Photos and videos share one 1-based numbering: two photos and a video get
                // indexes 1, 2 and 3, each with totalCount 3.
                it.forEachIndexed { index, postAttachment ->
                    postAttachment.index = index + 1
                    postAttachment.totalCount = it.size
                }
                mediaAdapter.updateDataSet(it)
            }
            docsAdapter.updateDataSet(getAllAttachments().filter { it.type == "document" })
        }
    }

    internal fun updateOrCreatePost() {
        // Null text stops here without any request.
        val body = view?.findViewById<EditText>(R.id.etContent)!!.text?.toString() ?: return

        (when {
            // Edits send only the text, because an edited post's new files were already sent
            // through addAttachment in onSuccess. New posts and replies carry newAttachments in
            // the create call.
            post != null && parentPostId != -1 -> viewModel.editReply(sessionId, post?.id ?: -1, body)
            post != null && parentPostId == -1 -> viewModel.editPost(sessionId, post?.id ?: -1, body)
            post == null && parentPostId != -1 -> viewModel.addReply(sessionId, Post(body = body, parentId = parentPostId), newAttachments)
            else -> viewModel.addPost(sessionId, Post(body = body), newAttachments)
        }.map {
            // Only the post inside the response is passed on to the subscriber.
            it.data!!.post
        }).defaultSubObserve().subscribe({
            // The same mode checks as the request choose the event, so listeners learn which kind
            // of change was saved.
            val postStatus = when {
                post != null && parentPostId != -1 -> PostEvent.REPLY_UPDATED
                post != null && parentPostId == -1 -> PostEvent.POST_UPDATED
                post == null && parentPostId != -1 -> PostEvent.REPLY_ADDED
                else -> PostEvent.POST_ADDED
            }
            // The activity-scoped view model carries the event and the saved post to other screens
            // sharing the activity, then the fragment goes back.
            sharedViewModel.updatePostEvent.onNext(postStatus to (it as Post))
            doBack()
        }, {
            onError(it)
        }).addToBag(bag)
    }

    override fun setClickListners() {
        super.setClickListners()

        view?.findViewById<ImageView>(R.id.imafe_view_add_attachments)!!.setOnClickListener {
            // The sheet offers camera, gallery, video and document, keyed by AppConstants ids.
            val bottomFragment = BaseBottomSheetListFragment.newInstance(listOf(
                BottomItem(AppConstants.IMAGE_CAMERA, R.drawable.ic_learning, getString(R.string.camera)),
                BottomItem(AppConstants.IMAGE_GALLERY, R.drawable.ic_events, getString(R.string.gallery)),
                BottomItem(AppConstants.VIDEO, R.drawable.ic_learning, getString(R.string.video)),
                BottomItem(AppConstants.DOCUMENT, R.drawable.ic_learning, getString(R.string.document)),
            ))
            bottomFragment.onItemSelected.defaultSubObserve().subscribe {
                when(it.id) {
                    // Camera needs camera permission, and every other choice needs read/write
                    // permission. The bottom sheet hosts each request.
                    AppConstants.IMAGE_CAMERA -> PermissionsHelper.prepareCameraPermission(bottomFragment, AddEditPostFragmentSetClickListnersFragmentClosure1x1x1x1(this))
                    AppConstants.IMAGE_GALLERY -> PermissionsHelper.prepareReadWritePermission(bottomFragment, AddEditPostFragmentSetClickListnersFragmentClosure1x1x1x2(this))
                    AppConstants.DOCUMENT -> PermissionsHelper.prepareReadWritePermission(bottomFragment, AddEditPostFragmentSetClickListnersFragmentClosure1x1x1x4(this))
                    AppConstants.VIDEO -> PermissionsHelper.prepareReadWritePermission(bottomFragment, AddEditPostFragmentSetClickListnersFragmentClosure1x1x1x3(this))
                    else -> PermissionsHelper.prepareReadWritePermission(bottomFragment, AddEditPostFragmentSetClickListnersFragmentClosure1x1x1x5(this))
                }
            }.addToBag(bag)
            bottomFragment.start(parentFragmentManager)
        }
    }

    internal fun upload() {
        // Pairs the last queued target with the new attachment at the same position. With three
        // targets, uploads go to newAttachments[2], then [1], then [0].
        viewModel.upload(context,  attachmentsQueue.last(), newAttachments[attachmentsQueue.size - 1].uri!!)
                ?.defaultSubObserve()?.subscribe(observer)
    }

    override fun onSuccess(t: Any) {
        super.onSuccess(t)
        if (t is PresignedRequestResponse) {
            // Null entries in the response are dropped before queuing.
            attachmentsQueue.addAll(t.data!!.filterNotNull())
            // start uploading from the end of the queue
            viewModel.upload(context, attachmentsQueue.last(), newAttachments.last().uri!!)
                    ?.defaultSubObserve()?.subscribe(observer)
        } else if (t is ResponseBody) {
            // The finished upload is the last queue entry, so its fileUrl goes to the new
            // attachment at the same position before the entry is removed.
            newAttachments[attachmentsQueue.size - 1].url = attachmentsQueue.last().fileUrl
            attachmentsQueue.removeAt(attachmentsQueue.size - 1)
            if (attachmentsQueue.isNotEmpty()) {
                // upload
                upload()
            } else {
                // An existing post needs its new files registered through addAttachment before the
                // text is saved. A new post sends them with the create call instead.
                if (post != null && newAttachments.isNotEmpty()) {
                    viewModel.addAttachment(sessionId, post?.id ?: -1, newAttachments)
                            .defaultSubObserve().doOnSubscribe {
                                // Called by hand because this request uses its own callbacks
                                // instead of observer, so the loader would not show otherwise.
                                onObserverSubscribed()
                            }.subscribe (
                                    {
                                        updateOrCreatePost()
                                    },
                                    {
                                        onError(it)
                                    },
                            ).addToBag(bag)
                } else {
                    // create or update the post
                    updateOrCreatePost()
                }
            }
        } else if (t is PostResponse) {
            // attachment deleted
            deletedAttachments.removeLast()
            // The next deletion again takes the last item. Once none remain, the chain moves on to
            // uploads, or straight to saving when there are no new files.
            if (deletedAttachments.isNotEmpty()) {
                viewModel.deleteAttachment(sessionId, post?.id ?: -1, deletedAttachments.last().id ?: -1)
                        .map { it.data!! }.defaultSubObserve().subscribe(observer)
            } else if (newAttachments.isNotEmpty()) {
                requestPreSignedUrls()
            } else {
                updateOrCreatePost()
            }
        }
    }

    /**
     * Target file for a camera capture. It is cleared once its uri is taken, so a later result
     * cannot reuse it.
     */
    internal var imageFile: File? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers change nothing.
        if (resultCode == AppCompatActivity.RESULT_OK) {
            var fileName: String? = null
            // Only documents get a file name, read from the content provider.
            if (requestCode == AppConstants.RC_DOCUMENT) {
                val uri = data?.data
                fileName = getFileName(uri, context)
            }
            // the request code tells which picker returned the file
            val type: String? = when(requestCode) {
                AppConstants.RC_IMAGE_CAMERA, AppConstants.RC_IMAGE_GALLERY -> "photo"
                AppConstants.RC_DOCUMENT -> "document"
                AppConstants.RC_VIDEO -> "video"
                AppConstants.RC_AUDIO -> "audio"
                else -> null
            }
            // A camera result carries the photo in imageFile, not in the intent.
            val uri: Uri? = if (requestCode == AppConstants.RC_IMAGE_CAMERA) {
                imageFile?.let { Uri.fromFile(it) }?.also {
                    imageFile = null
                }
            } else data?.data
            // Without a uri nothing is added, but the list below is still refreshed.
            uri?.let {
                newAttachments.add(PostAttachment(uri = it, fileName = fileName, type = type))
            }
            // Non-document results renumber the media list from 1. A newly added photo gets the
            // last index, and every totalCount grows by one.
            if (requestCode != AppConstants.RC_DOCUMENT) {
                val list = getAllAttachments().filter { it.type == "photo" || it.type == "video" }
                list.forEachIndexed { index, postAttachment ->
                    postAttachment.index = index + 1
                    postAttachment.totalCount = list.size
                }
                mediaAdapter.updateDataSet(list)
            } else {
                docsAdapter.updateDataSet(getAllAttachments().filter { it.type == "document" })
            }
        }
    }
}
