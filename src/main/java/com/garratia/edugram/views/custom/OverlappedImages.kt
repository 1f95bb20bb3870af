/*
 * Shows up to five image URLs as one horizontal row by feeding them to an Adaptter and adding a
 * Decorator sized to the shown count. Callers fill it through updateList, which trims the list and
 * swaps the decoration before handing the data to the adapter.
 */
package com.garratia.edugram.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OverlappedImages @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val myAdapter = Adapttter()

    init {
        init()
    }

    fun init() {
        // The manager must be assigned before the next line casts it to set horizontal
        // orientation.
        layoutManager = LinearLayoutManager(context)
        (layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
        adapter = myAdapter
        layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT

        )
    }

    fun updateList(data: List<String>) {
        val tempList: List<String>
        for (i in 0 until itemDecorationCount) {
            removeItemDecorationAt(i)
        }
        if (data.isEmpty()) {
            // Empty input still yields one item, an empty string, and no Decorator is added.
            myAdapter.updateDataSet(listOf(""))
        } else {
            // At most five images are shown
            if (data.size > 5) {
                // For example, seven URLs become the first five, and Decorator gets 5.
                tempList = data.subList(0, 5)
            } else {
                tempList = data

            }
            addItemDecoration(
                Decorator(
                    tempList.size
                )
            )
            myAdapter.updateDataSet(tempList)

        }
    }

    fun getItemsCOunt(): Int {
        return adapter?.itemCount ?: 0
    }

}
