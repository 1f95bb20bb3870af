// Replacement for Kiel's RecyclerViewAdapterFactory (me.ibrahimyilmaz.kiel.adapter): makes the ListAdapter that
// inflates the registered layouts, creates holders through their factories and binds items through the listeners.
package me.ibrahimyilmaz.kiel.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import me.ibrahimyilmaz.kiel.core.AdapterBuilder
import me.ibrahimyilmaz.kiel.core.RecyclerViewHolder

class RecyclerViewAdapterFactory {
    internal fun <T : Any> create(builder: AdapterBuilder<T>): ListAdapter<T, RecyclerViewHolder<T>> =
        KielAdapter(builder)

    private class KielAdapter<T : Any>(private val builder: AdapterBuilder<T>) :
        ListAdapter<T, RecyclerViewHolder<T>>(object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
        }) {

        override fun getItemViewType(position: Int): Int = builder.layoutFor(getItem(position))

        @Suppress("UNCHECKED_CAST")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<T> {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            val factory = builder.factories[viewType]
                ?: throw IllegalStateException("No view holder factory registered for layout $viewType")
            val holder = factory.instantiate(view) as RecyclerViewHolder<T>
            builder.createdListeners[viewType]?.invoke(holder)
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerViewHolder<T>, position: Int) {
            val item = getItem(position)
            builder.boundListenerFor(holder.itemViewType, item)?.invoke(holder, position, item)
        }
    }
}
