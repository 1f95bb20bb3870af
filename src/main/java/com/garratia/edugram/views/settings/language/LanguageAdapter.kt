/*
 * Shows the language choices in a RecyclerView using item_language rows held by LanguageVH. Every
 * holder shares the adapter's click callback, and one row at a time is marked as selected by
 * matching its id.
 */
package com.garratia.edugram.views.settings.language

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder

class LanguageAdapter(
    val listerner: ((Any?) -> Unit)? = null
) : BaseAdapter<LanguageItem>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<LanguageItem> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        val vh = LanguageVH(view)
        // Every holder gets the same callback, so a row click goes back to whoever created the
        // adapter.
        vh.listenerVH = this.listerner

        return vh
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        return (holder as BaseViewHolder<LanguageItem>).initialize(data[position])
    }

    fun markAsSelected(item: LanguageItem) {
        // Matching uses only the id, so a probe item with just an id works. An unmatched id leaves
        // every row unselected, and a full redraw refreshes both the old and the new selection.
        data.forEach { it.isSelected = (item.id == it.id) }
        notifyDataSetChanged()
    }
}
