package com.garratia.edugram.views.discussionForum

private const val POST_ID = "post_id"
private const val POST = "post"
