package com.dalritro.pipi.wallpaper.video_community

import androidx.annotation.Keep
import unnamed.ExecBean

/** One video of the video community: its video and cover, and the resources (configs) it shows under it. */
@Keep
class VideoCommunityBean : ExecBean {
    var videoId: String? = ""
    var videoUrl: String? = ""
    var thumbUrl: String? = ""
    var sourceVideoConfigList: ArrayList<VideoConfigBean>? = null

    /** When the video started playing on screen (ms), for the stay-time report. */
    @Transient
    var startTime: Long = 0L

    override fun getExecId(): String = videoId ?: ""

    override fun getExecVipFeatures(): Int = 0
}
