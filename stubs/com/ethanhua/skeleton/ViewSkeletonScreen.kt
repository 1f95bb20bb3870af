// Replacement for the Skeleton library's ViewSkeletonScreen: while shown, the placeholder layout takes the
// view's place in its parent (same layout params, index and visibility); hide() puts the view back.
package com.ethanhua.skeleton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

class ViewSkeletonScreen private constructor(
    private val view: View?,
    private val layout: Int,
    private val shimmer: Boolean
) : SkeletonScreen {
    private var placeholder: View? = null

    override fun show() {
        val target = view ?: return
        val parent = target.parent as? ViewGroup ?: return
        if (placeholder != null) return
        val skeleton = LayoutInflater.from(target.context).inflate(layout, parent, false)
        skeleton.layoutParams = target.layoutParams
        skeleton.visibility = target.visibility
        val index = parent.indexOfChild(target)
        parent.removeViewAt(index)
        parent.addView(skeleton, index)
        if (shimmer) startShimmer(skeleton)
        placeholder = skeleton
    }

    override fun hide() {
        val skeleton = placeholder ?: return
        placeholder = null
        skeleton.clearAnimation()
        val parent = skeleton.parent as? ViewGroup ?: return
        val index = parent.indexOfChild(skeleton)
        parent.removeViewAt(index)
        parent.addView(view, index)
    }

    class Builder internal constructor(private val view: View?) {
        private var layout = 0
        private var shimmer = false

        fun load(@LayoutRes layout: Int): Builder = apply { this.layout = layout }
        fun shimmer(shimmer: Boolean): Builder = apply { this.shimmer = shimmer }

        fun show(): ViewSkeletonScreen = ViewSkeletonScreen(view, layout, shimmer).also { it.show() }
    }
}
