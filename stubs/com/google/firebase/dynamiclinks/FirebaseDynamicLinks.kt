// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks.FirebaseDynamicLinks and
// PendingDynamicLinkData). There is no link service here: a link is present only when the launching Intent
// carries a data Uri; a short link's "link" query parameter, if any, is the deep link, else the Uri itself.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> {
        val data = intent.data ?: return Tasks.forResult<PendingDynamicLinkData?>(null)
        val link = data.takeIf { it.isHierarchical }?.getQueryParameter("link")?.let(Uri::parse) ?: data
        return Tasks.forResult(PendingDynamicLinkData(link))
    }

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}

class PendingDynamicLinkData internal constructor(val link: Uri?)
