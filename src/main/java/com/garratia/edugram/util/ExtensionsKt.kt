/*
 * Holds Kotlin extension helpers for the UI: Rx scheduler wiring, fragment toasts, click
 * debouncing and fade animation, price and date text, Glide image loading, and Gson conversion.
 * The helpers are independent and keep no shared state. The only per-view state is the last-click
 * time held in setSafeClickListener's closure. @file:JvmName fixes the class name that Java
 * callers use for these top-level functions.
 */
@file:JvmName("ExtensionsKt")

package com.garratia.edugram.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.airbnb.paris.extensions.style
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.garratia.edugram.R
import com.garratia.edugram.dataLayer.models.EachProduct
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

fun Disposable.addToBag(bag: CompositeDisposable) {
    bag.add(this)
}

fun Fragment.toast(message: String, duration: Int = Toast.LENGTH_LONG) {
    // Skips the toast when the fragment is detached, so late callbacks such as Rx results need no
    // context check of their own.
    if (isAdded) {
        context?.let { Toast.makeText(it, message, duration).show() }
    }
}

fun Fragment.toast(message: Int, duration: Int = Toast.LENGTH_LONG) {
    if (isAdded) {
        context?.let { Toast.makeText(it, message, duration).show() }
    }
}

// -1 when the first product has no subject
fun List<EachProduct>.getSubjectId(): Int {
    return firstOrNull()?.classified_product?.subjectId ?: -1
}

// Ignores clicks that come within interval ms of the last one that was handled
fun View.setSafeClickListener(interval: Int = 1000, onSafeClick: (View) -> Unit) {
    // Starting at -interval lets the first click through; for example, with interval 1000 and
    // elapsedRealtime 500, 500 - (-1000) = 1500, which is at least 1000.
    var lastClick = -interval.toLong()
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Rejected clicks leave lastClick unchanged, so the window counts from the last handled
        // click.
        if (now - lastClick >= interval) {
            lastClick = now
            onSafeClick(it)
        }
    }
}

fun View.control(toEnable: Boolean) {
    style(if (toEnable) R.style.ActiveButton else R.style.DisabledButton)
}

/**
 * Runs block with the receiver as T only when it is a T, and otherwise does nothing.
 */
inline fun <reified T> Any?.tryCast(block: T.() -> Unit) {
    if (this is T) {
        block()
    }
}

inline fun <reified T> Any?.isThat(): Boolean {

    return this is T
}

/**
 * Reformats yyyy-MM-dd into dd/MM/yyyy, turning null into an empty string first.
 */
fun String?.toNewDate() =
    DateTimeHelper.convertFromToDate(this ?: "", "yyyy-MM-dd", "dd/MM/yyyy")

/**
 * Runs upstream work on the IO scheduler and delivers results on the Android main thread.
 */
fun <T> Single<T>.defaultSubObserve(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.defaultSubObserve(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun ImageView.load(url: Any?, placeHolder: Int = R.drawable.user_8, radCorner: Int = 1) {
    Glide.with(context)
        .load(url ?: "")
        .transform(RoundedCorners(radCorner))
        .placeholder(placeHolder)
        .into(this)
}

// Fades the view in before running the action, or runs it directly when showAnim is false
fun View.doClickListenerWithANim(duration: Int = 200, showAnim: Boolean = true, action: () -> Unit) {
    setOnClickListener {
        // Each click builds a new animator that takes alpha from 0 to 1, and action runs from
        // onAnimationEnd, so it waits the full duration.
        val animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
        animator.duration = duration.toLong()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                action()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        if (showAnim) {
            animator.start()
        } else {
            action()
        }
    }
}

fun TextView.doubleOneDigit(value: Double? = null) {
    text = context.getString(R.string.doubleObeDigit, value)
}

fun TextView.doubleOneDigitCurrency(value: Double? = null) {
    val currency = context.getString(R.string.currency)
    text = context.getString(R.string.course_price, value, currency)
}

fun TextView.doubleOneDigitCurrency(value: Double? = null, currency: String?, colorizeCurrency: Boolean = false) {
    if (colorizeCurrency) {
        val string = context.getString(R.string.course_price, value, currency)
        val spannable = SpannableString(string)
        // colors the trailing currency part of the price
        spannable.setSpan(
            ForegroundColorSpan(context.getColor(R.color.black_151414)),
            string.length - (currency?.length ?: 0),
            string.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setText(spannable, TextView.BufferType.SPANNABLE)
    } else {
        text = context.getString(R.string.course_price, value, currency)
    }
}

fun TextView.doubleOneDigitCurrency(value: String? = null, currency: String?) {
    // A non-numeric string becomes null before formatting.
    text = context.getString(R.string.course_price, value?.toDoubleOrNull(), currency)
}

fun ShapeableImageView.load(url: String, placeHolder: Int = R.drawable.ic_course_placeholder, radCorner: Int = 1) {
    Glide.with(context)
        .load(url)
        .placeholder(placeHolder)
        .into(this)
}

/**
 * Serializes any value to JSON with a new Gson each call, and toObject below reverses it for a
 * given class.
 */
fun <T> T.toStr(): String = Gson().toJson(this)

fun <T> String.toObject(classType: Class<T>): T = Gson().fromJson(this, classType)

/**
 * resID is a dimension resource, and its pixel value becomes the radius of all four corners.
 */
fun ShapeableImageView.setCornerRadius(resID: Int) {
    val radius = context.resources.getDimension(resID)
    shapeAppearanceModel = shapeAppearanceModel.toBuilder()
        .setAllCornerSizes(radius)
        .build()
}

/**
 * Uses the system display metrics and truncates; for example, 10.dpToPx at density 2.75 gives
 * 27.5, returned as 27.
 */
val Number.dpToPx: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
