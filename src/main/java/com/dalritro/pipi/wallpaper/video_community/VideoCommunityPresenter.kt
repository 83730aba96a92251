package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.StringDecoder

/** Loads the video community's pages from the server and opens a video's resource. */
object VideoCommunityPresenter {

    /** Page [pageNo] of [pageSize] videos; the callback gets null when the request fails. */
    fun loadVideos(pageNo: Int, pageSize: Int, callback: (ArrayList<VideoCommunityBean>?) -> Unit) {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), pageNo)
            put(StringDecoder.decode(""), pageSize)
        }
        val reporter = AnalyticsReporter()
        reporter.post(params, StringDecoder.decode(""), reporter.listCallback(VideoCommunityBean::class.java, callback))
    }

    /**
     * Opens the resource shown under a video. Which screen a source type leads to is named by hidden strings only
     * (the adapter's tag icons), so nothing is opened here yet.
     */
    fun openDetail(context: Context, resource: VideoConfigBean) {
    }
}
