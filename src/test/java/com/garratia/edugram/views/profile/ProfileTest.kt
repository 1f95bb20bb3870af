package com.garratia.edugram.views.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.garratia.edugram.AppUnderTest
import com.garratia.edugram.R
import com.garratia.edugram.stubs.backend.EdugramBackend
import com.garratia.edugram.views.authentication.LoginTest.Companion.clickRow
import com.garratia.edugram.views.custom.BaseBottomSheetListFragment
import com.garratia.edugram.views.home.HomeActivity
import com.garratia.edugram.views.home.row
import com.garratia.edugram.views.home.signIn
import com.garratia.edugram.views.home.withText
import com.garratia.edugram.views.verification.VerifyFragment
import com.garratia.edugram.util.SharedPreferencesManager
import com.garratia.edugram.rotate
import com.garratia.edugram.waitUntil
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowView

/** The profile's account tab from the More tab, the profile edited (a picture too) and shown anew, and a course reviewed from my courses. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @get:Rule
    val app = AppUnderTest()

    @Test
    fun accountShowsTheUserAndAnEditedNameAndEmailAreShownAfterSaving() {
        val home = signIn("sara@example.com", "password123")
        home.findViewById<BottomNavigationView>(R.id.navBar).selectedItemId = R.id.more
        clickRow(home.findViewById(R.id.rvMore), home.getString(R.string.profile))
        fun text(id: Int) = home.findViewById<TextView>(id)?.text?.toString()
        waitUntil { text(R.id.skeleton_text_view_name) == "Sara Ali" }
        assertEquals("sara@example.com", text(R.id.emailValue))

        home.findViewById<View>(R.id.btnEdit).performClick()
        waitUntil { home.findViewById<View>(R.id.btnSave) != null }
        home.findViewById<View>(R.id.edName).findViewById<EditText>(R.id.edField).setText("Sara Hassan")
        home.findViewById<View>(R.id.edEmail).findViewById<EditText>(R.id.edField).setText("sara.h@example.com")
        home.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { home.findViewById<View>(R.id.btnSave) == null && text(R.id.skeleton_text_view_name) == "Sara Hassan" }
        assertEquals("sara.h@example.com", text(R.id.emailValue))
    }

    @Test
    fun aPhoneNumberClearedAndReplacedIsVerifiedBeforeItIsSaved() {
        val home = editSarasProfile()
        home.findViewById<EditText>(R.id.edPhone).setText("")
        home.findViewById<EditText>(R.id.edPhone).setText("1009998887")
        home.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { home.supportFragmentManager.fragments.any { it is VerifyFragment } }
        assertEquals("1001234567", profile()["phone_number"].asString)
    }

    @Test
    @Config(shadows = [ShadowPictureFileImageView::class])
    fun aPictureFromTheGalleryIsUploadedAndShownOnTheAccount() {
        val home = editSarasProfile()
        shadowOf(home.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        home.findViewById<View>(R.id.image_view_pick).performClick()
        fun sheet() = home.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetListFragment>().firstOrNull()?.dialog?.window?.decorView
        waitUntil { sheet()?.withText(home.getString(R.string.gallery))?.isNotEmpty() == true }
        sheet()!!.withText(home.getString(R.string.gallery)).first().row().performClick()
        var pick: Intent? = null
        waitUntil { pick = shadowOf(home).nextStartedActivityForResult?.intent; pick != null }
        val picture = File(home.cacheDir, "me.png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) }
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitUntil { home.findViewById<ImageView>(R.id.image_view_user_profile).drawable?.intrinsicWidth == 40 }

        home.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { home.findViewById<View>(R.id.btnSave) == null }
        val url = profile()["profile_picture_url"].asString
        assertArrayEquals(picture.readBytes(), URL(url).readBytes())
        // the account shows the uploaded 4:3 picture (scaled to the view) instead of the square placeholder
        waitUntil { home.findViewById<ImageView>(R.id.imProfile).drawable?.run { intrinsicWidth * 3 == intrinsicHeight * 4 } == true }
    }

    /** Sara's profile opened for editing from the More tab. */
    private fun editSarasProfile(): HomeActivity {
        val home = signIn("sara@example.com", "password123")
        home.findViewById<BottomNavigationView>(R.id.navBar).selectedItemId = R.id.more
        clickRow(home.findViewById(R.id.rvMore), home.getString(R.string.profile))
        waitUntil { home.findViewById<TextView>(R.id.skeleton_text_view_name)?.text?.toString() == "Sara Ali" }
        home.findViewById<View>(R.id.btnEdit).performClick()
        waitUntil { home.findViewById<View>(R.id.btnSave) != null }
        return home
    }

    /** The signed-in user's profile as the backend keeps it. */
    private fun profile() = (URL(System.getProperty(EdugramBackend.URL_PROPERTY) + "user/profile").openConnection() as HttpURLConnection)
        .apply { setRequestProperty("Authorization", SharedPreferencesManager.accessToken) }
        .inputStream.reader().use { JsonParser.parseReader(it) }.asJsonObject["data"].asJsonObject

    /** Finishes the sessions of Algebra Basics that Sara has left, as its session screens report them. */
    private fun completeAlgebraBasics() = listOf("111/sessions/1112", "112/sessions/1121").forEach {
        val c = URL(System.getProperty(EdugramBackend.URL_PROPERTY) + "my-learning/courses/11/materials/sections/$it/completed")
            .openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.setRequestProperty("Authorization", SharedPreferencesManager.accessToken)
        assertEquals(200, c.responseCode)
    }

    @Test
    fun aCompletedCourseIsReviewedFromMyCoursesAndTheReviewIsShown() {
        var home = signIn("sara@example.com", "password123")
        completeAlgebraBasics()
        home.findViewById<BottomNavigationView>(R.id.navBar).selectedItemId = R.id.more
        clickRow(home.findViewById(R.id.rvMore), home.getString(R.string.profile))
        waitUntil { home.findViewById<TabLayout>(R.id.tabs) != null }
        home.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        fun row() = home.findViewById<View>(R.id.rvCourses)?.withText("Algebra Basics")?.firstOrNull()?.row()
        waitUntil { row() != null }
        assertEquals(home.getString(R.string.completed), row()!!.findViewById<TextView>(R.id.tvState).text.toString())

        row()!!.findViewById<View>(R.id.btnReview).performClick()
        fun dialog(tag: String) = (home.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog
        waitUntil { dialog("SubmitReviewDialog")?.isShowing == true }
        dialog("SubmitReviewDialog")!!.findViewById<RatingBar>(R.id.scale_rating_bar_review).rating = 4f
        dialog("SubmitReviewDialog")!!.findViewById<EditText>(R.id.edReview).setText("Clear examples")
        dialog("SubmitReviewDialog")!!.findViewById<View>(R.id.btnSubmit).performClick()
        waitUntil { dialog("SubmitReviewDialog") == null && row()!!.findViewById<View>(R.id.tvReview).isVisible }
        assertFalse(row()!!.findViewById<View>(R.id.btnReview).isVisible)

        row()!!.performClick()
        waitUntil { dialog("ShowReviewDialog")?.isShowing == true }
        assertEquals("Clear examples", dialog("ShowReviewDialog")!!.findViewById<TextView>(R.id.tvReview).text.toString())
        assertEquals(4f, dialog("ShowReviewDialog")!!.findViewById<RatingBar>(R.id.scale_rating_bar_review).rating)

        home = rotate(home) // the review stays on the turned screen
        waitUntil { dialog("ShowReviewDialog")?.isShowing == true }
        assertEquals("Clear examples", dialog("ShowReviewDialog")!!.findViewById<TextView>(R.id.tvReview).text.toString())
        assertEquals(4f, dialog("ShowReviewDialog")!!.findViewById<RatingBar>(R.id.scale_rating_bar_review).rating)
    }
}

/** ImageView.setImageURI decodes a file through ImageDecoder, which Robolectric can't do on SDK 35 (no decoder from a
 *  file descriptor); here the file is decoded as BitmapFactory does, and the picture is set as the platform sets it. */
@Implements(ImageView::class)
class ShadowPictureFileImageView : ShadowView() {
    @Implementation
    protected fun setImageURI(uri: Uri?) =
        (realView as ImageView).setImageBitmap(uri?.path?.let { BitmapFactory.decodeFile(it) })
}
