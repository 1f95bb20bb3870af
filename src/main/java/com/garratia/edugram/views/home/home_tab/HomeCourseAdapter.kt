/*
 * Binds a list of (section title, product list) pairs to course-section rows. Each row is built
 * from cell_home_course, and the adapter's optional listener is handed to every holder it creates,
 * so all row clicks reach one callback.
 */
package com.garratia.edugram.views.home.home_tab

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.EachProduct

class HomeCourseAdapter(val listener: ((Any?) -> Unit)? = null)  : BaseAdapter<Pair<String, List<EachProduct>>>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeCourseViewHolder {
    return HomeCourseViewHolder(
      LayoutInflater.from(parent.context).inflate(
        R.layout.cell_home_course,
        parent,
        false
      )
    ).apply {
        // Set after the holder's constructor has run, so the holder reads listenerVH lazily in its
        // click handlers rather than in its constructor.
        listenerVH = listener
    }
  }

  /**
   * This cast holds only because onCreateViewHolder returns HomeCourseViewHolder for every view
   * type.
   */
  override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
      (holder as BaseViewHolder<Pair<String, List<EachProduct>>>).initialize(data[position])
  }

}
