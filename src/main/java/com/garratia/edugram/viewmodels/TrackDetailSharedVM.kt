/*
 * Lets screens share a selected Track2 and exchange Pair events through a PublishRelay, which
 * delivers only to current subscribers; trackObj is reset when the ViewModel is cleared.
 */
package com.garratia.edugram.viewmodels

import androidx.lifecycle.ViewModel

import com.garratia.edugram.dataLayer.models.Track2
import com.jakewharton.rxrelay2.PublishRelay

class TrackDetailSharedVM : ViewModel(){
    var trackObj: Track2? = null

    val bus = PublishRelay.create<Pair<Int,Any?>>()

    companion object {
        const val COMPLETE_SESSION = 0
    }

    override fun onCleared() {
        super.onCleared()
        trackObj = null
    }
}
