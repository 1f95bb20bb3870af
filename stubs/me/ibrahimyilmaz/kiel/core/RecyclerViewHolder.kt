// Replacement for Kiel's view holder types (me.ibrahimyilmaz.kiel.core, JCenter-only): the base view holder the
// app's holders extend, and the factory that makes a holder from an inflated layout.
package me.ibrahimyilmaz.kiel.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewHolder<T>(view: View) : RecyclerView.ViewHolder(view)

fun interface ViewHolderFactory {
    fun instantiate(view: View): RecyclerViewHolder<*>
}
