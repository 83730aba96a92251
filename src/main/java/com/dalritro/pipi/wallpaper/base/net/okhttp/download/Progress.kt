package com.dalritro.pipi.wallpaper.base.net.okhttp.download

/** Where a download is: [status] 0 waiting/paused, 1 started, 2 connected, 3 running, 4 failed, 5 done. */
class Progress {
    var status: Int = 0
    var soFarBytes: Long = 0
    var totalBytes: Long = 0
}
