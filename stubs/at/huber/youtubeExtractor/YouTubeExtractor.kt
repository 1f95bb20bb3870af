// Stand-in for android-youtubeExtractor (at.huber.youtubeExtractor, JitPack-only), which scrapes YouTube
// pages for stream URLs. No scraping is done here: extraction always completes on the main thread without
// streams (null), as the library reports a failed extraction.
package at.huber.youtubeExtractor

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseArray

abstract class YouTubeExtractor(context: Context) {
    abstract fun onExtractionComplete(ytFiles: SparseArray<YtFile>?, videoMeta: VideoMeta?)

    fun extract(youtubeLink: String) {
        Log.w("YouTubeExtractor", "stream extraction is not available here: $youtubeLink")
        Handler(Looper.getMainLooper()).post { onExtractionComplete(null, null) }
    }
}

class YtFile(val url: String)

class VideoMeta
