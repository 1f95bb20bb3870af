/*
 * Shows a dialog where the user writes a review and picks a rating for a course, which arrives as
 * a serialized string argument. Submit builds the request body and posts it through the view model
 * off the main thread. When the view is destroyed, the result code and the submitted rating and
 * comment go back to the target fragment as a serialized extra.
 */
package com.garratia.edugram.views.profile.courses

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import com.garratia.edugram.R
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.dataLayer.models.ReviewBody
import com.garratia.edugram.dataLayer.models.ReviewResponse
import com.garratia.edugram.dataLayer.models.UserReview
import com.garratia.edugram.util.ErrorsUtil
import com.garratia.edugram.util.toObject
import com.garratia.edugram.util.toStr
import com.garratia.edugram.viewmodels.HomeViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.dialoge_submit_review.view.*

class SubmitReviewDialog: DialogFragment() {
    private val profileVM by lazy { ViewModelProviders.of(this).get(HomeViewModel::class.java) }
    // Parsed lazily from the "course_obj" argument and null when that key is missing.
    // requireArguments throws if the dialog was created without an arguments bundle.
    private val obj: EachProduct?
            by lazy {
                val str = requireArguments().getString("course_obj")
                if (str == null) {
                    null
                } else {
                    val product = str.toObject(EachProduct::class.java)
                    product
                }
            }
    val bag = CompositeDisposable()
    private var body: ReviewBody? = null
    // Stays RESULT_CANCELED unless a submission succeeds, and is sent back to the target fragment
    // in onDestroyView.
    var actRes: Int = Activity.RESULT_CANCELED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it obj, body and actRes, across configuration changes.
        // onDestroyView depends on this when it skips reporting during them.
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialoge_submit_review, null)
        view.apply {
            // Falls back to an empty course name when the course or its product data is missing.
            val courseName = obj?.classified_product?.title ?: ""
            val giveReviewTo = getString(R.string.give_review_to, courseName)
            tvCourseTitle?.text = giveReviewTo
            btnSubmit?.setOnClickListener {
                val review = edReview.text.toString()
                val rating = scale_rating_bar_review.rating.toDouble()
                submit(review = review, rating = rating)
            }
        }
        builder.setView(view)
        return builder.create()
    }

    private fun submit(review: String, rating: Double) {
        // The rating is truncated to a whole number, so 3.5 stars becomes "3".
        val myRev = UserReview(rating.toInt().toString(), review)
        body = ReviewBody(myRev)
        // body is already stored at this point, so it is kept even when there is no product id and
        // no request is sent.
        val id = obj?.product_id ?: return
        val rd = profileVM.responseAddReview(id, body!!)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ res ->
                actRes = Activity.RESULT_OK
                dismiss()
            }, {
                // On failure the dialog stays open, so the user can submit again.
                Toast.makeText(requireContext(), ErrorsUtil.parseError(it), Toast.LENGTH_LONG).show()
            })
        bag.add(rd ?: return)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Skipped while the activity is rotating, because the retained instance will get a new
        // view and reporting now would deliver the result too early.
        if (activity?.isChangingConfigurations == true) return
        // Both fields are null when nothing was submitted.
        val respBody = ReviewResponse(
            rating = body?.product_review?.rating,
            comment = body?.product_review?.comment)
        val str = respBody.toStr()
        targetFragment?.onActivityResult(this.targetRequestCode,
            actRes, Intent().apply { putExtra("review_obj", str) })
        body = null
        // Disposes any request still running, so its success callback never fires after close.
        bag.clear()
    }



    companion object {
        const val NAME = "SubmitReviewDialog"
    }
}
