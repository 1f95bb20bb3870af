// Replacement for the Skeleton library's RecyclerViewSkeletonScreen: while shown, the RecyclerView gets an
// adapter of `count` copies of the placeholder layout; hide() puts the real adapter back.
package com.ethanhua.skeleton

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewSkeletonScreen private constructor(
    private val recyclerView: RecyclerView?,
    private val actualAdapter: RecyclerView.Adapter<*>?,
    layout: Int,
    count: Int,
    shimmer: Boolean
) : SkeletonScreen {
    private val placeholderAdapter = PlaceholderAdapter(layout, count, shimmer)
    private var restoredAdapter: RecyclerView.Adapter<*>? = null

    override fun show() {
        val rv = recyclerView ?: return
        if (rv.adapter === placeholderAdapter) return
        restoredAdapter = rv.adapter ?: actualAdapter
        rv.adapter = placeholderAdapter
    }

    override fun hide() {
        val rv = recyclerView ?: return
        if (rv.adapter === placeholderAdapter) rv.adapter = restoredAdapter
    }

    class Builder internal constructor(private val recyclerView: RecyclerView?) {
        private var adapter: RecyclerView.Adapter<*>? = null
        private var layout = 0
        private var count = 10
        private var shimmer = false

        fun adapter(adapter: RecyclerView.Adapter<*>?): Builder = apply { this.adapter = adapter }
        fun load(@LayoutRes layout: Int): Builder = apply { this.layout = layout }
        fun count(count: Int): Builder = apply { this.count = count }
        fun shimmer(shimmer: Boolean): Builder = apply { this.shimmer = shimmer }

        fun show(): RecyclerViewSkeletonScreen =
            RecyclerViewSkeletonScreen(recyclerView, adapter, layout, count, shimmer).also { it.show() }
    }

    private class PlaceholderAdapter(
        private val layout: Int,
        private val count: Int,
        private val shimmer: Boolean
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = count

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (shimmer) startShimmer(holder.itemView)
        }
    }
}
