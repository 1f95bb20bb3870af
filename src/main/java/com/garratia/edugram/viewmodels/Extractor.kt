/*
 * Receives the result of a YouTube link extraction and posts the stream URL found under itag 22,
 * wrapped as a YouTube UrlType inside an Event, to the LiveData passed in by the caller.
 */
package com.garratia.edugram.viewmodels

import android.content.Context
import android.util.SparseArray

import androidx.lifecycle.MutableLiveData

import at.huber.youtubeExtractor.VideoMeta
import at.huber.youtubeExtractor.YouTubeExtractor
import at.huber.youtubeExtractor.YtFile

import com.garratia.edugram.dataLayer.models.UrlType
import com.garratia.edugram.util.Event

class Extractor(context: Context, val _videoUrlType: MutableLiveData<Event<UrlType>>) :
    YouTubeExtractor(context) {
    override fun onExtractionComplete(ytFiles: SparseArray<YtFile>?, videoMeta: VideoMeta?) {
        // When extraction yields a null ytFiles, nothing is posted, so observers receive no value
        // for this video.
        ytFiles?.let {
            // itag 22: MP4 720p stream
            val file = ytFiles[22].url
            _videoUrlType.postValue(Event(UrlType.Youtube(file)))
        }
    }

}
