// Replacement for the Skeleton library (com.ethanhua:skeleton, JCenter-only): loading placeholders. Skeleton.bind
// gives a builder for a RecyclerView (placeholder rows instead of its adapter) or for any View (a placeholder
// layout in its place); show()/hide() swap them in and out, restoring the original.
package com.ethanhua.skeleton

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView

object Skeleton {
    @JvmStatic
    fun bind(recyclerView: RecyclerView?): RecyclerViewSkeletonScreen.Builder =
        RecyclerViewSkeletonScreen.Builder(recyclerView)

    @JvmStatic
    fun bind(view: View?): ViewSkeletonScreen.Builder = ViewSkeletonScreen.Builder(view)
}

interface SkeletonScreen {
    fun show()
    fun hide()
}

/** The shimmer: the placeholder fades in and out while it is shown. */
internal fun startShimmer(view: View) {
    view.startAnimation(AlphaAnimation(1f, 0.4f).apply {
        duration = 800
        repeatMode = Animation.REVERSE
        repeatCount = Animation.INFINITE
    })
}
