/*
 * Binds a list of topics to item_topic views and gives every created holder the adapter's optional
 * listener, so all topic taps reach one callback.
 */
package com.garratia.edugram.views.home.home_tab

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseAdapter
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Topic

class TopicsAdapter(val listener: ((Any?) -> Unit)? = null)  : BaseAdapter<Topic>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
    return TopicViewHolder(
      LayoutInflater.from(parent.context).inflate(
        R.layout.item_topic,
        parent,
        false
      )
    ).apply {
        // May be null, and the holder's invoke through ?. then makes taps do nothing.
        listenerVH = listener
    }
  }

  /**
   * The unchecked cast holds because onCreateViewHolder produces only TopicViewHolder.
   */
  override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
    (holder as BaseViewHolder<Topic>).initialize(data[position])
  }

}
