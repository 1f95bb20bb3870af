package com.garratia.edugram.baseclasses

import androidx.recyclerview.widget.RecyclerView

/**
 * BaseAdapter<T> class which is extended from RecyclerView.Adapter
 * for easing the implementation of the shared functionalities among all adapters,
 * it holds a list of the generic type T
 */
abstract class BaseAdapter<T> : RecyclerView.Adapter<BaseViewHolder<*>>() {
    /**
     * Object to hold the list of handled generic type
     */
    protected val data: MutableList<T> = mutableListOf()

    /**
     * getDataSet returns a new read-only list with the elements of the data collection
     */
    fun getDataSet(): List<T> =
            data.toList()

    /**
     * @return Int the value of the item count in the data list
     */
    override fun getItemCount(): Int =
            data.size

    /**
     * onBindViewHolder passes the item at the given position
     * to the holder's initialize function
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) =
            (holder as BaseViewHolder<T>).initialize(data[position])

    /**
     * Replace the data in the recycler view with the given list
     * @param arrayList: List<T>, the method holds null check which exit the
     * method if the argument is null object
     */
    open fun updateDataSet(arrayList: List<T>?) {
        if (arrayList != null) {
            data.clear()
            data.addAll(arrayList)
            notifyDataSetChanged()
        }
    }

    /**
     * reloadDataSet will reload the whole list
     */
    fun reloadDataSet() {
        notifyDataSetChanged()
    }

    open fun addAllDataSet(arrayList: List<T>?) {
        val oldSize = this.data.size
        this.data.addAll(arrayList!!)
        notifyItemRangeInserted(oldSize, arrayList.size)
    }

    open fun setAllDataSet(arrayList: List<T>?) {
        this.data.clear()
        this.data.addAll(arrayList!!)
        notifyDataSetChanged()
    }

    // delete the item at a certain position
    open fun deleteAt(pos: Int = 0) {
        try {
            this.data.removeAt(pos)
            notifyItemRemoved(pos)
            notifyItemRangeChanged(pos, data.size)
        } catch (e: Exception) {

        }

    }

    fun clearAllItems() {
        val size = data.size
        data.clear()
        notifyItemRangeRemoved(0, size)
    }


    open fun setHideFooter(hideFooter: Boolean) {}

    companion object {
        /**
         * View type constant shared among the inheriting adapters
         */
        const val ITEM = 0
    }

    // get position of that item
    fun getPos(item: T): Int =
            this.data.indexOf(item)


    // update certain item in list with it's position
    fun updateItem(sentPos: Int? = null, item: T) {
        try {
            val pos = sentPos ?: getPos(item)
            this.data[pos] = item
            notifyItemChanged(pos)
            notifyItemRangeChanged(pos, this.data.size)
        } catch (e: Exception) {

        }

    }

    // delete element from list

    fun delete(item: T) {
        try {
            deleteAt(data.indexOf(item))
        } catch (e: Exception) {

        }
    }

}
