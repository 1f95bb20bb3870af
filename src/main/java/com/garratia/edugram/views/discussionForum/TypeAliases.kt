package com.garratia.edugram.views.discussionForum

/** Click listener handed by the attachment adapters to their view holders' listenerVH. */
typealias ListenerType = (Any?) -> Unit
