/*
 * Base DiffUtil callback that compares two lists by size and equals, while subclasses still supply
 * areItemsTheSame.
 */
package com.garratia.edugram.baseclasses

import androidx.recyclerview.widget.DiffUtil

abstract class MyDiffCallback<TYPE>(var newData: List<TYPE>, val oldData: List<TYPE>) : DiffUtil.Callback() {

    override fun getOldListSize() = oldData.size

    override fun getNewListSize() = newData.size

    /**
     * A null old item counts as unchanged.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldData[oldItemPosition]?.equals(newData[newItemPosition])
        ?: true

}
