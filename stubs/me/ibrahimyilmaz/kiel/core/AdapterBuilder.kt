// Replacement for Kiel's AdapterBuilder (me.ibrahimyilmaz.kiel.core): registers, per layout, a view holder
// factory and created/bound listeners, and which layout an item class uses; build() makes a ListAdapter of them.
package me.ibrahimyilmaz.kiel.core

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import me.ibrahimyilmaz.kiel.adapter.RecyclerViewAdapterFactory

class AdapterBuilder<T : Any> {
    internal val factories = HashMap<Int, ViewHolderFactory>()
    internal val createdListeners = HashMap<Int, (RecyclerViewHolder<T>) -> Unit>()
    private val layoutsByClass = LinkedHashMap<Class<*>, Int>()
    private val boundByClass = LinkedHashMap<Class<*>, (RecyclerViewHolder<T>, Int, T) -> Unit>()
    private val boundByLayout = HashMap<Int, (RecyclerViewHolder<T>, Int, T) -> Unit>()
    private var anyItemLayout: Int? = null

    fun registerViewHolderFactory(@LayoutRes layoutResource: Int, factory: ViewHolderFactory) {
        factories[layoutResource] = factory
    }

    fun registerLayoutResource(type: Class<T>, @LayoutRes layoutResource: Int) {
        layoutsByClass[type] = layoutResource
    }

    fun registerViewHolderCreatedListener(@LayoutRes layoutResource: Int, listener: (RecyclerViewHolder<T>) -> Unit) {
        createdListeners[layoutResource] = listener
    }

    fun registerViewHolderBoundListener(type: Class<T>, listener: (RecyclerViewHolder<T>, Int, T) -> Unit) {
        boundByClass[type] = listener
    }

    /** One layout for every item, with its holder and listeners (the adapterOf { } form). */
    @Suppress("UNCHECKED_CAST")
    fun <VH : RecyclerViewHolder<T>> register(
        @LayoutRes layoutResource: Int,
        viewHolder: (View) -> VH,
        onViewHolderCreated: ((VH) -> Unit)? = null,
        onBindViewHolder: ((VH, Int, T) -> Unit)? = null
    ) {
        factories[layoutResource] = ViewHolderFactory { viewHolder(it) }
        anyItemLayout = layoutResource
        onViewHolderCreated?.let { listener -> createdListeners[layoutResource] = { listener(it as VH) } }
        onBindViewHolder?.let { listener ->
            boundByLayout[layoutResource] = { holder, position, item -> listener(holder as VH, position, item) }
        }
    }

    fun build(factory: RecyclerViewAdapterFactory): ListAdapter<T, RecyclerViewHolder<T>> = factory.create(this)

    internal fun layoutFor(item: T): Int =
        layoutsByClass.entries.firstOrNull { it.key.isInstance(item) }?.value
            ?: anyItemLayout
            ?: throw IllegalStateException("No layout registered for ${item.javaClass.name}")

    internal fun boundListenerFor(layout: Int, item: T): ((RecyclerViewHolder<T>, Int, T) -> Unit)? =
        boundByLayout[layout] ?: boundByClass.entries.firstOrNull { it.key.isInstance(item) }?.value
}
