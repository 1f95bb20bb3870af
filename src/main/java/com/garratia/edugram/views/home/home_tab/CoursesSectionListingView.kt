/*
 * Horizontal RecyclerView for a list of products, using its own PopularCourseAdapter. Each
 * constructor delegates down to the three-argument one, which creates the adapter and wires the
 * layout once. Callers then push products in through fillData.
 */
package com.garratia.edugram.views.home.home_tab

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garratia.edugram.dataLayer.models.EachProduct
import com.garratia.edugram.views.home.PopularCourseAdapter

class CoursesSectionListingView : RecyclerView {

    /**
     * Created once per view and never replaced, so every fillData call refreshes the same adapter.
     */
    private val mAdapter: PopularCourseAdapter

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Must be assigned before init(), because init() installs mAdapter on the view and the val
        // would otherwise still be unset.
        mAdapter = PopularCourseAdapter()
        init()
    }

    fun init() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        this.layoutManager = layoutManager
        adapter = mAdapter

        // Replaces any layout params present at construction with wrap-content in both dimensions.
        layoutParams = ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }



    /**
     * Hands the whole list to the adapter, which stays attached, so the view shows the new
     * products without being rebuilt.
     */
    fun fillData(data:List<EachProduct>){
        mAdapter.setAllDataSet(data)
        Log.i("TestTest", "CoursesSectionListingView fillData ${mAdapter.itemCount}")
    }


}
