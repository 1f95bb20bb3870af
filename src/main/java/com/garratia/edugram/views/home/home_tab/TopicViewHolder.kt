/*
 * Shows one topic's name and image, and reports taps on the whole item as a (topic, CLICKED_TOPIC)
 * pair through listenerVH.
 */
package com.garratia.edugram.views.home.home_tab

import android.view.View
import com.garratia.edugram.R
import com.garratia.edugram.baseclasses.BaseViewHolder
import com.garratia.edugram.dataLayer.models.Topic
import com.garratia.edugram.util.AppConstants
import com.garratia.edugram.util.load
import kotlinx.android.synthetic.main.item_topic.view.*

class TopicViewHolder(containerView: View) :
    BaseViewHolder<Topic>(containerView) {

    init {
        containerView.setOnClickListener {
            // Reads data and listenerVH at tap time, so the pair carries whichever topic the
            // reused holder shows at that moment.
            listenerVH?.invoke(Pair(data, AppConstants.CLICKED_TOPIC))
        }
    }

    override fun initialize(item: Topic) {
        super.initialize(item)
        with(itemView) {
            tvTopicName.text = item.name
            // The placeholder drawable is passed to load for the topic image.
            imTopic.load(url = item.image_url, placeHolder = R.drawable.course_placeholder)
        }
    }

}
