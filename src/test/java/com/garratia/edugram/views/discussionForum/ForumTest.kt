package com.garratia.edugram.views.discussionForum

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garratia.edugram.AppUnderTest
import com.garratia.edugram.R
import com.garratia.edugram.backendCall
import com.garratia.edugram.views.course_details.CourseDetailActivity
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.findText
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.fullScreen
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.openCourse
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.rowOf
import com.garratia.edugram.views.course_details.CourseDetailsTest.Companion.waitForText
import com.garratia.edugram.views.course_details.content.sessiondetail.SessionDetailFragment
import com.garratia.edugram.views.custom.BaseBottomSheetListFragment
import com.garratia.edugram.views.discussionForum.postAttachmentsGallery.PostAttachmentsGalleryFragment
import com.garratia.edugram.rotate
import com.garratia.edugram.waitUntil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Rule

/** The discussion forum of the session "One-step equations" (id 1111): posts, replies, edits and attachments. */
@RunWith(RobolectricTestRunner::class)
class ForumTest {

    @get:Rule
    val app = AppUnderTest()

    /** Opens the session's forum tab as sara; returns the course screen and the session's view. */
    private fun openForum(): Pair<CourseDetailActivity, View> {
        val course = openCourse("sara@example.com")
        (waitForText(course, "One-step equations").parent as View).performClick()
        waitUntil { fullScreen(course) is SessionDetailFragment }
        val session = fullScreen(course)!!.requireView()
        session.findViewById<TabLayout>(R.id.tlSessionDetails).getTabAt(1)!!.select()
        return course to session
    }

    /** A post (or a reply to [parentId]) written by [email] before the test; returns its id. */
    private fun seedPost(body: String, parentId: Int? = null, email: String = "laila@example.com", attachments: String = "[]"): Int =
        backendCall("POST", "sessions/1111/posts", """{"post":{"body":"$body","parent_id":$parentId},"attachments":$attachments}""", email)
            .getAsJsonObject("data").getAsJsonObject("post")["id"].asInt

    /** Uploads [bytes] through a presigned URL as laila would; returns the file's URL. */
    private fun seedUpload(extension: String, bytes: ByteArray): String {
        val urls = backendCall("POST", "presigned_url", """{"files":[{"extension":"$extension"}]}""", "laila@example.com")
            .getAsJsonArray("data")[0].asJsonObject
        val put = URL(urls["presigned_url"].asString).openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        put.outputStream.use { it.write(bytes) }
        check(put.responseCode == 200)
        return urls["file_url"].asString
    }

    private fun editorOf(course: CourseDetailActivity): View {
        waitUntil { fullScreen(course) is AddEditPostFragment }
        return fullScreen(course)!!.requireView()
    }

    private fun save(editor: View, text: String) {
        editor.findViewById<EditText>(R.id.etContent).setText(text)
        editor.findViewById<View>(R.id.imHeaderEnd).performClick()
    }

    @Test
    fun aBlankPostIsRefusedAndAWrittenOneShowsInTheForum() {
        val (course, session) = openForum()
        waitForText(course, course.getString(R.string.no_items))

        session.findViewById<View>(R.id.fabAddEditPost).performClick()
        val editor = editorOf(course)
        editor.findViewById<View>(R.id.imHeaderEnd).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(course.getString(R.string.error_post_body), ShadowToast.getTextOfLatestToast())
        assertTrue(fullScreen(course) is AddEditPostFragment)

        save(editor, "How do I check my answer?")
        waitUntil { fullScreen(course) is SessionDetailFragment }
        waitForText(course, "How do I check my answer?")
    }

    @Test
    fun postsComeSevenAPageAndTheNextPageLoadsAtTheEndOfTheList() {
        for (n in 1..8) seedPost("Question $n")
        val (course, session) = openForum()
        waitForText(course, "Question 8")
        val list = session.findViewById<RecyclerView>(R.id.rv_session_discussion_forum_posts)
        waitUntil { list.adapter!!.itemCount == 8 } // seven posts and the load-more row
        list.scrollBy(0, 100000)
        waitUntil { (list.adapter as PostsAdapter).getDataSet().size == 8 }
        list.scrollToPosition(7)
        waitForText(course, "Question 1")
    }

    @Test
    fun aPostOpensWithItsRepliesAndAnAddedReplyShowsAndCounts() {
        val post = seedPost("Is x = 4 right?")
        seedPost("Yes, 4 + 3 = 7", parentId = post)
        val (course, _) = openForum()
        rowOf(waitForText(course, "Is x = 4 right?")).findViewById<TextView>(R.id.tv_post_comments_count).performClick()
        waitUntil { fullScreen(course) is PostDetailsFragment }
        waitForText(course, "Yes, 4 + 3 = 7")

        fullScreen(course)!!.requireView().findViewById<View>(R.id.fab_add_replay).performClick()
        save(editorOf(course), "Thank you!")
        waitUntil { fullScreen(course) is PostDetailsFragment }
        waitForText(course, "Thank you!")
        val count = fullScreen(course)!!.requireView().findViewById<View>(R.id.custom_post_view_post_details)
            .findViewById<TextView>(R.id.tv_post_comments_count)
        assertEquals("2", count.text.toString())

        fullScreen(course)!!.requireView().findViewById<View>(R.id.fab_add_replay).performClick()
        save(editorOf(course), "And 2x = 8 gives 4 too")
        waitUntil { fullScreen(course) is PostDetailsFragment }
        assertEquals("3", count.text.toString())
    }

    @Test
    fun ownPostAndOwnReplyAreEdited() {
        val post = seedPost("My first try", email = "sara@example.com")
        seedPost("My reply", parentId = post, email = "sara@example.com")
        val (course, _) = openForum()
        rowOf(waitForText(course, "My first try")).findViewById<View>(R.id.iv_post_edit).performClick()
        val editor = editorOf(course)
        assertEquals("My first try", editor.findViewById<EditText>(R.id.etContent).text.toString())
        save(editor, "My second try")
        waitUntil { fullScreen(course) is SessionDetailFragment }
        rowOf(waitForText(course, "My second try")).findViewById<View>(R.id.tv_post_comments_count).performClick()
        waitUntil { fullScreen(course) is PostDetailsFragment }

        rowOf(waitForText(course, "My reply")).findViewById<View>(R.id.iv_post_edit).performClick()
        save(editorOf(course), "My better reply")
        waitUntil { fullScreen(course) is PostDetailsFragment }
        waitForText(course, "My better reply")
    }

    @Test
    fun aPictureRemovedWhileEditingOwnPostIsDeletedFromThePost() {
        val photo = seedUpload("png", byteArrayOf(1, 2, 3))
        seedPost("See my graph", email = "sara@example.com",
            attachments = """[{"filename":"graph.png","attachment_url":"$photo","attachment_type":"photo"}]""")
        val (course, _) = openForum()
        val row = rowOf(waitForText(course, "See my graph"))
        assertTrue(row.findViewById<View>(R.id.iv_post_first_attachment).isShown)
        row.findViewById<View>(R.id.iv_post_edit).performClick()
        val editor = editorOf(course)
        val media = editor.findViewById<RecyclerView>(R.id.rvImagesAttachment)
        waitUntil { media.childCount == 1 }
        media.getChildAt(0).findViewById<View>(R.id.image_view_attachment_remove).performClick()
        save(editor, "See my graph (removed)")
        waitUntil { fullScreen(course) is SessionDetailFragment }
        val edited = rowOf(waitForText(course, "See my graph (removed)"))
        assertEquals(View.GONE, edited.findViewById<View>(R.id.constraint_post_attachments).visibility)
        val post = backendCall("GET", "sessions/1111/posts").getAsJsonObject("data").getAsJsonArray("posts")[0].asJsonObject
        assertEquals(0, post.getAsJsonArray("attachments").size())
    }

    @Test
    fun aPictureFromTheGalleryIsUploadedThroughItsPresignedUrlAndOpensInTheGallery() {
        val (course, session) = openForum()
        session.findViewById<View>(R.id.fabAddEditPost).performClick()
        val editor = editorOf(course)
        shadowOf(course.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        editor.findViewById<View>(R.id.imafe_view_add_attachments).performClick()
        var sheet: View? = null
        waitUntil {
            sheet = course.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetListFragment>().firstOrNull()?.dialog?.window?.decorView
            sheet?.let { findText(it, course.getString(R.string.gallery)) } != null
        }
        rowOf(findText(sheet!!, course.getString(R.string.gallery))!!).performClick()
        var pick: Intent? = null
        waitUntil {
            pick = generateSequence { shadowOf(course).nextStartedActivityForResult?.intent }.firstOrNull { it.action == Intent.ACTION_GET_CONTENT }
            pick != null
        }
        assertEquals("image/*", pick!!.type)
        val picture = File(course.cacheDir, "board.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(course).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitUntil { editor.findViewById<RecyclerView>(R.id.rvImagesAttachment).adapter!!.itemCount == 1 }

        save(editor, "My working on the board")
        waitUntil { fullScreen(course) is SessionDetailFragment }
        val row = rowOf(waitForText(course, "My working on the board"))
        val url = backendCall("GET", "sessions/1111/posts").getAsJsonObject("data").getAsJsonArray("posts")[0]
            .asJsonObject.getAsJsonArray("attachments")[0].asJsonObject["attachment_url"].asString
        assertArrayEquals(picture.readBytes(), URL(url).readBytes())

        row.findViewById<View>(R.id.iv_post_first_attachment).performClick()
        waitUntil { fullScreen(course) is PostAttachmentsGalleryFragment }
        val gallery = fullScreen(course)!!.requireView()
        assertEquals("1/1", gallery.findViewById<TextView>(R.id.tvHeaderTitle).text.toString())
        assertTrue(gallery.findViewById<View>(R.id.ivGalleryImage).isShown)
    }

    @Test
    fun aPostsDocumentsOpenFromTheirDialogAndItsPhotosAndVideosPageInTheGallery() {
        val doc = seedUpload("pdf", "%PDF-1.4".toByteArray())
        val photo = seedUpload("png", byteArrayOf(1, 2, 3))
        val video = seedUpload("mp4", byteArrayOf(4, 5, 6))
        seedPost("The worksheet and a clip", attachments = """[
            {"filename":"worksheet.pdf","attachment_url":"$doc","attachment_type":"document"},
            {"filename":"board.png","attachment_url":"$photo","attachment_type":"photo"},
            {"filename":"clip.mp4","attachment_url":"$video","attachment_type":"video"}]""")
        val (forum, _) = openForum()
        rowOf(waitForText(forum, "The worksheet and a clip")).findViewById<View>(R.id.btn_post_view_attachments).performClick()
        val course = rotate(forum) // the documents stay on the turned screen
        val row = rowOf(waitForText(course, "The worksheet and a clip"))
        var dialog: View? = null
        waitUntil {
            dialog = (course.supportFragmentManager.findFragmentByTag("DocumentAttachmentsDialog") as? DialogFragment)?.dialog?.window?.decorView
            dialog?.let { findText(it, "worksheet.pdf") } != null
        }
        rowOf(findText(dialog!!, "worksheet.pdf")!!).performClick()
        val opened = shadowOf(course).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(doc, opened.dataString)
        dialog!!.findViewById<View>(R.id.image_view_dialog_post_documents_cancel).performClick()

        row.findViewById<View>(R.id.iv_post_first_attachment).performClick()
        waitUntil { fullScreen(course) is PostAttachmentsGalleryFragment }
        val gallery = fullScreen(course)!!.requireView()
        val title = gallery.findViewById<TextView>(R.id.tvHeaderTitle)
        assertEquals("1/2", title.text.toString())
        gallery.findViewById<ViewPager2>(R.id.vpGallery).currentItem = 1
        waitUntil { title.text.toString() == "2/2" }
        waitUntil { findText(gallery, "sara@example.com") != null } // the video page with the watermark
    }
}
