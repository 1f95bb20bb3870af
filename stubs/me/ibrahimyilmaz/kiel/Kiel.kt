// Replacement for Kiel's adapterOf { } DSL (me.ibrahimyilmaz.kiel, JCenter-only).
package me.ibrahimyilmaz.kiel

import androidx.recyclerview.widget.ListAdapter
import me.ibrahimyilmaz.kiel.adapter.RecyclerViewAdapterFactory
import me.ibrahimyilmaz.kiel.core.AdapterBuilder
import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

fun <T : Any> adapterOf(block: AdapterBuilder<T>.() -> Unit): ListAdapter<T, RecyclerViewHolder<T>> =
    AdapterBuilder<T>().apply(block).build(RecyclerViewAdapterFactory())
