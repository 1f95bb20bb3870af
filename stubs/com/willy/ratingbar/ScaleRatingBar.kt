// Replacement for SimpleRatingBar's ScaleRatingBar (com.willy.ratingbar, JitPack-only): a star rating bar
// whose rating can be set (rating / setRating) and shown, and picked by touch unless android:isIndicator.
package com.willy.ratingbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

class ScaleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatRatingBar(context, attrs)
